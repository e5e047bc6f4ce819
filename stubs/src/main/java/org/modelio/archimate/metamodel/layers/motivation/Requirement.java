// Stand-in for the host's ArchiMate metamodel (metaclass Requirement).
package org.modelio.archimate.metamodel.layers.motivation;

import org.modelio.archimate.metamodel.core.Element;

public interface Requirement extends Element {
}
