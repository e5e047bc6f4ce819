// Stand-in for the host metamodel (metaclass Profile): the stereotypes of one module.
package org.modelio.metamodel.uml.infrastructure;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.mda.ModuleComponent;

public interface Profile extends ModelTree {
    EList<Stereotype> getDefinedStereotype();

    EList<MetaclassReference> getOwnedReference();

    ModuleComponent getOwnerModule();

    void setOwnerModule(ModuleComponent value);
}
