// Stand-in for the host metamodel (metaclass ImpactLink): a link of an impact model.
package org.modelio.metamodel.impact;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface ImpactLink extends ModelElement {
}
