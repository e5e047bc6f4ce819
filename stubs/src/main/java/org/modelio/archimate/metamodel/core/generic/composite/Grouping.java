// Stand-in for the host's ArchiMate metamodel (metaclass Grouping).
package org.modelio.archimate.metamodel.core.generic.composite;

import org.modelio.archimate.metamodel.core.Element;

public interface Grouping extends Element {
}
