// Stand-in for the host metamodel (metaclass ImpactModel): an impact model.
package org.modelio.metamodel.impact;

import org.modelio.metamodel.uml.infrastructure.ModelTree;

public interface ImpactModel extends ModelTree {
}
