// Stand-in for the host's ArchiMate metamodel (metaclass BusinessActor).
package org.modelio.archimate.metamodel.layers.business.structure.active;

import org.modelio.archimate.metamodel.core.Element;

public interface BusinessActor extends Element {
}
