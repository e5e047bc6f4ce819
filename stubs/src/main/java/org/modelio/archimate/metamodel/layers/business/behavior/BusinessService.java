// Stand-in for the host's ArchiMate metamodel (metaclass BusinessService).
package org.modelio.archimate.metamodel.layers.business.behavior;

import org.modelio.archimate.metamodel.core.Concept;

public interface BusinessService extends Concept {
}
