// Stand-in for the host's ArchiMate metamodel (metaclass TechnologyProcess).
package org.modelio.archimate.metamodel.layers.technology.behavior;

import org.modelio.archimate.metamodel.core.Concept;

public interface TechnologyProcess extends Concept {
}
