/*
 * Wraps a UML Package stereotyped "BusinessOrganizationDomain" as a kind of BusinessArchitecture.
 * create() makes a new Package in the modeling session's model, stereotypes it and validates it
 * through instantiate(). Existing Packages go straight to instantiate(), which throws when the
 * stereotype is missing, so no wrapper is built for an unstereotyped Package.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.package_;

import com.ralvodex.module.mafcore.api.structure.package_.BusinessArchitecture;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

public class BusinessOrganizationDomain extends BusinessArchitecture {
    
    public static final String STEREOTYPE_NAME = "BusinessOrganizationDomain";

    @Override
    public Package getElement() {
        return super.getElement();
    }

    public static BusinessOrganizationDomain create() throws Exception {
        // The metaclass is chosen by name, so the result is cast to ModelElement to add the
        // stereotype and then to Package.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        e.addStereotype("MAFCore", "BusinessOrganizationDomain");
        return instantiate((Package)e);
    }

    protected BusinessOrganizationDomain(Package elt) {
        super(elt);
    }

    public static BusinessOrganizationDomain instantiate(Package elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", "BusinessOrganizationDomain"))
             throw new Exception ("Missing 'BusinessOrganizationDomain' stereotype");
        return new BusinessOrganizationDomain(elt);
    }

}
