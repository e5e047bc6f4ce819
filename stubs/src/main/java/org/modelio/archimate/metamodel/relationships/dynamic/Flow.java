// Stand-in for the host's ArchiMate metamodel (metaclass Flow).
package org.modelio.archimate.metamodel.relationships.dynamic;

import org.modelio.archimate.metamodel.core.Relationship;

public interface Flow extends Relationship {
}
