// Stand-in for the host's ArchiMate metamodel (metaclass Path).
package org.modelio.archimate.metamodel.layers.technology.structure.active;

import org.modelio.archimate.metamodel.core.Concept;

public interface Path extends Concept {
}
