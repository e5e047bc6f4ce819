/*
 * Wraps a UML Package stereotyped "TogafOrganizationUnit" as another kind of BusinessArchitecture.
 * create() makes the Package, adds the stereotype and validates it via instantiate().
 * instantiate() is also how an existing Package is wrapped, and it fails with a plain Exception
 * when the stereotype is absent.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.package_;

import com.ralvodex.module.mafcore.api.structure.package_.BusinessArchitecture;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;

public class TogafOrganizationUnit extends BusinessArchitecture {
    
    public static final String STEREOTYPE_NAME = "TogafOrganizationUnit";

    @Override
    public Package getElement() {
        return super.getElement();
    }

    public static TogafOrganizationUnit create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
        e.addStereotype("MAFCore", "TogafOrganizationUnit");
        return instantiate((Package)e);
    }

    /**
     * Outside this package and its subclasses, wrappers are only obtained through create() or
     * instantiate(), the methods that check the stereotype.
     */
    protected TogafOrganizationUnit(Package elt) {
        super(elt);
    }

    public static TogafOrganizationUnit instantiate(Package elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", "TogafOrganizationUnit"))
             throw new Exception ("Missing 'TogafOrganizationUnit' stereotype");
        return new TogafOrganizationUnit(elt);
    }

}
