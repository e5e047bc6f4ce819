// Stand-in for the host's ArchiMate metamodel (metaclass Material).
package org.modelio.archimate.metamodel.layers.physical.structure.passive;

import org.modelio.archimate.metamodel.core.generic.StructureElement;

public interface Material extends StructureElement {
}
