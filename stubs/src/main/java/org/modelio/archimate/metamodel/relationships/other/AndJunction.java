// Stand-in for the host's ArchiMate metamodel (metaclass AndJunction).
package org.modelio.archimate.metamodel.relationships.other;

import org.modelio.archimate.metamodel.core.Relationship;

public interface AndJunction extends Relationship {
}
