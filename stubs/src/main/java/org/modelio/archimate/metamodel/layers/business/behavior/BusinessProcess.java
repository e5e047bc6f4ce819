// Stand-in for the host's ArchiMate metamodel (metaclass BusinessProcess).
package org.modelio.archimate.metamodel.layers.business.behavior;

import org.modelio.archimate.metamodel.core.Element;

public interface BusinessProcess extends Element {
}
