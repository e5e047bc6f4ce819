/*
 * Wraps a Modelio UML Operation stereotyped MAFCore "BusinessOperation". create adds a new
 * Operation to the session model, applies the stereotype and returns the wrapper produced by
 * instantiate. For existing operations, instantiate throws when the stereotype is missing and
 * otherwise builds the wrapper through the protected constructor.
 */
package com.ralvodex.module.mafcore.api.businessentities.operation;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;

public  class BusinessOperation extends TogafElement{
    public static final java.lang.String STEREOTYPE_NAME = "BusinessOperation";

    @Override
    public Operation getElement() {
        return (Operation) super.getElement();
    }   
    
    public static BusinessOperation create() throws java.lang.Exception
    {
    	ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Operation");
    	e.addStereotype("MAFCore", STEREOTYPE_NAME);
    	return instantiate((Operation) e);
    }

    protected BusinessOperation(Operation elt) {
        super(elt);
    }

    /**
     * The check uses the module name "MAFCore" together with STEREOTYPE_NAME, the same pair that
     * create applies.
     */
    public static BusinessOperation instantiate(Operation elt) throws java.lang.Exception {
        if(!elt.isStereotyped ("MAFCore", STEREOTYPE_NAME))
            throw new java.lang.Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new BusinessOperation(elt);
    }

}
