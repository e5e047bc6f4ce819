// Stand-in for the host's ArchiMate metamodel (metaclass BusinessCollaboration).
package org.modelio.archimate.metamodel.layers.business.structure.active;

import org.modelio.archimate.metamodel.core.generic.StructureElement;

public interface BusinessCollaboration extends StructureElement {
}
