// Stand-in for the host's ArchiMate metamodel (metaclass Access): a relationship with its access mode.
package org.modelio.archimate.metamodel.relationships.dependency;

import org.modelio.archimate.metamodel.core.Relationship;

public interface Access extends Relationship {
    AccessMode getMode();

    void setMode(AccessMode value);
}
