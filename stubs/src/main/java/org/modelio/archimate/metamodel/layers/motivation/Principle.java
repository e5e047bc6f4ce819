// Stand-in for the host's ArchiMate metamodel (metaclass Principle).
package org.modelio.archimate.metamodel.layers.motivation;

import org.modelio.archimate.metamodel.core.Element;

public interface Principle extends Element {
}
