// Stand-in for the host's ArchiMate metamodel (metaclass StructureElement).
package org.modelio.archimate.metamodel.core.generic;

import org.modelio.archimate.metamodel.core.Element;

public interface StructureElement extends Element {
}
