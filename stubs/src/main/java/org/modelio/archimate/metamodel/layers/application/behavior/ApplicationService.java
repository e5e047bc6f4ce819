// Stand-in for the host's ArchiMate metamodel (metaclass ApplicationService).
package org.modelio.archimate.metamodel.layers.application.behavior;

import org.modelio.archimate.metamodel.core.Concept;

public interface ApplicationService extends Concept {
}
