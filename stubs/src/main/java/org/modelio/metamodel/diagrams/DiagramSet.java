// Stand-in for the host metamodel (metaclass DiagramSet): a set of diagrams.
package org.modelio.metamodel.diagrams;

import org.modelio.metamodel.uml.infrastructure.ModelTree;

public interface DiagramSet extends ModelTree {
}
