/*
 * Wraps a Modelio UML Package stereotyped MAFCore "InformationDomain", building on
 * BusinessEntities instead of TogafElement. create makes a Package in the session model,
 * stereotypes it and validates it through instantiate. Unlike the other wrappers, getElement needs
 * no cast because the inherited version already returns a Package.
 */
package com.ralvodex.module.mafcore.api.businessentities.package_;

import com.ralvodex.module.mafcore.api.structure.package_.BusinessEntities;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public  class InformationDomain extends BusinessEntities{
    public static final java.lang.String STEREOTYPE_NAME = "InformationDomain";

    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        // This override only delegates, because BusinessEntities.getElement already has the
        // Package return type.
        return super.getElement();
    }   
    
    public static InformationDomain create() throws java.lang.Exception
    {
    	ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
    	e.addStereotype("MAFCore", STEREOTYPE_NAME);
    	return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    protected InformationDomain(org.modelio.metamodel.uml.statik.Package elt) {
        super(elt);
    }

    public static InformationDomain instantiate(org.modelio.metamodel.uml.statik.Package elt) throws java.lang.Exception {
        if(!elt.isStereotyped ("MAFCore", STEREOTYPE_NAME))
            throw new java.lang.Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new InformationDomain(elt);
    }

}
