// Stand-in for the host's ArchiMate metamodel (metaclass Aggregation).
package org.modelio.archimate.metamodel.relationships.structural;

import org.modelio.archimate.metamodel.core.Relationship;

public interface Aggregation extends Relationship {
}
