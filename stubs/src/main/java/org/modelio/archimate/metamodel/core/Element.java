// Stand-in for the host's ArchiMate metamodel (metaclass Element): an ArchiMate element (a concept that is no relationship).
package org.modelio.archimate.metamodel.core;

public interface Element extends Concept {
}
