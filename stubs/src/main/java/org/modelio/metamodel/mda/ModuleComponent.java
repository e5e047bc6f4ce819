// Stand-in for the host metamodel (metaclass ModuleComponent): a deployed module, made by the host at load.
package org.modelio.metamodel.mda;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Profile;

public interface ModuleComponent extends ModelElement {
    EList<Profile> getOwnedProfile();

    String getVersion();

    void setVersion(String value);
}
