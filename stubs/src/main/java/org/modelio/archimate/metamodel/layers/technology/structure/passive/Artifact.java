// Stand-in for the host's ArchiMate metamodel (metaclass Artifact).
package org.modelio.archimate.metamodel.layers.technology.structure.passive;

import org.modelio.archimate.metamodel.core.generic.StructureElement;

public interface Artifact extends StructureElement {
}
