/*
 * Wraps a Modelio Constraint bearing the MAFCore "PreCondition" stereotype. A new wrapper comes
 * from create, which builds the Constraint in the session model, applies the stereotype and
 * funnels it through instantiate. instantiate validates an already existing Constraint the same
 * way and refuses any element that is not marked.
 */
package com.ralvodex.module.mafcore.api.businessentities.constraint;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public  class PreCondition extends TogafElement{
    public static final java.lang.String STEREOTYPE_NAME = "PreCondition";

    @Override
    public Constraint getElement() {
        return (Constraint) super.getElement();
    }   
    
    public static PreCondition create() throws java.lang.Exception
    {
    	ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Constraint");
    	e.addStereotype("MAFCore", STEREOTYPE_NAME);
    	return instantiate((Constraint) e);
    }

    protected PreCondition(Constraint elt) {
        super(elt);
    }

    public static PreCondition instantiate(Constraint elt) throws java.lang.Exception {
        // Only the stereotype is checked, so a Constraint stereotyped as PostCondition or
        // BusinessInvariant fails here even though its metaclass matches.
        if(!elt.isStereotyped ("MAFCore", STEREOTYPE_NAME))
            throw new java.lang.Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new PreCondition(elt);
    }

}
