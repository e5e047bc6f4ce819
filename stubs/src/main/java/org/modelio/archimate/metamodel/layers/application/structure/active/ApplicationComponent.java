// Stand-in for the host's ArchiMate metamodel (metaclass ApplicationComponent).
package org.modelio.archimate.metamodel.layers.application.structure.active;

import org.modelio.archimate.metamodel.core.generic.StructureElement;

public interface ApplicationComponent extends StructureElement {
}
