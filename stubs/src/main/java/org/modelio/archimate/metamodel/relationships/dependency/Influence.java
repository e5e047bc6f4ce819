// Stand-in for the host's ArchiMate metamodel (metaclass Influence).
package org.modelio.archimate.metamodel.relationships.dependency;

import org.modelio.archimate.metamodel.core.Relationship;

public interface Influence extends Relationship {
}
