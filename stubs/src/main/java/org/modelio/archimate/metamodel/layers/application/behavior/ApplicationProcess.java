// Stand-in for the host's ArchiMate metamodel (metaclass ApplicationProcess).
package org.modelio.archimate.metamodel.layers.application.behavior;

import org.modelio.archimate.metamodel.core.Concept;

public interface ApplicationProcess extends Concept {
}
