// Stand-in for the host metamodel (metaclass ModuleParameter): a parameter of a deployed module.
package org.modelio.metamodel.mda;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface ModuleParameter extends ModelElement {
}
