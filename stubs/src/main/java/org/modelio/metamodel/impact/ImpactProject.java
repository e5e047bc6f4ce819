// Stand-in for the host metamodel (metaclass ImpactProject): an impact project.
package org.modelio.metamodel.impact;

import org.modelio.metamodel.uml.infrastructure.ModelTree;

public interface ImpactProject extends ModelTree {
}
