// Stand-in for the host metamodel (metaclass Project): a project and its model root packages.
package org.modelio.metamodel.mda;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

public interface Project extends ModelElement {
    EList<Package> getModel();
}
