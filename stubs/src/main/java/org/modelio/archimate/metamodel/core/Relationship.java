// Stand-in for the host's ArchiMate metamodel (metaclass Relationship): a link from one concept to another,
// owned by its source (org.modelio.host.Metamodel).
package org.modelio.archimate.metamodel.core;

public interface Relationship extends Concept {
    Concept getFrom();

    void setFrom(Concept value);

    Concept getTo();

    void setTo(Concept value);
}
