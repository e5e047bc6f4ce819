// Stand-in for the host's ArchiMate metamodel (metaclass Realization).
package org.modelio.archimate.metamodel.relationships.structural;

import org.modelio.archimate.metamodel.core.Relationship;

public interface Realization extends Relationship {
}
