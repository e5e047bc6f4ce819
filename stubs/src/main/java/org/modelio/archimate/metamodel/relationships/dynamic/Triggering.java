// Stand-in for the host's ArchiMate metamodel (metaclass Triggering).
package org.modelio.archimate.metamodel.relationships.dynamic;

import org.modelio.archimate.metamodel.core.Relationship;

public interface Triggering extends Relationship {
}
