// Stand-in for the host's ArchiMate metamodel (metaclass Location).
package org.modelio.archimate.metamodel.core.generic.composite;

import org.modelio.archimate.metamodel.core.Element;

public interface Location extends Element {
}
