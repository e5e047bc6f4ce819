// Stand-in for the host's ArchiMate metamodel (metaclass Serving).
package org.modelio.archimate.metamodel.relationships.dependency;

import org.modelio.archimate.metamodel.core.Relationship;

public interface Serving extends Relationship {
}
