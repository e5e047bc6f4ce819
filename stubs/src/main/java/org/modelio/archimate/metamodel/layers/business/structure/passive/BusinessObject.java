// Stand-in for the host's ArchiMate metamodel (metaclass BusinessObject).
package org.modelio.archimate.metamodel.layers.business.structure.passive;

import org.modelio.archimate.metamodel.core.generic.StructureElement;

public interface BusinessObject extends StructureElement {
}
