// Stand-in for the host's ArchiMate metamodel (metaclass TechnologyService).
package org.modelio.archimate.metamodel.layers.technology.behavior;

import org.modelio.archimate.metamodel.core.Concept;

public interface TechnologyService extends Concept {
}
