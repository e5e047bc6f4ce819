// Stand-in for the host's ArchiMate metamodel (metaclass Node).
package org.modelio.archimate.metamodel.layers.technology.structure.active;

import org.modelio.archimate.metamodel.core.generic.StructureElement;

public interface Node extends StructureElement {
}
