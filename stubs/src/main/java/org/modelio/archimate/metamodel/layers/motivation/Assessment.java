// Stand-in for the host's ArchiMate metamodel (metaclass Assessment).
package org.modelio.archimate.metamodel.layers.motivation;

import org.modelio.archimate.metamodel.core.Element;

public interface Assessment extends Element {
}
