// Stand-in for the host's ArchiMate metamodel (metaclass Composition).
package org.modelio.archimate.metamodel.relationships.structural;

import org.modelio.archimate.metamodel.core.Relationship;

public interface Composition extends Relationship {
}
