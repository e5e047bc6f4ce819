/*
 * Wraps a Modelio Constraint tagged with the MAFCore "PostCondition" stereotype. create asks the
 * session model for a new Constraint, adds the stereotype and then validates it through
 * instantiate. Callers holding an existing Constraint use instantiate directly, which throws a
 * plain Exception naming the missing stereotype.
 */
package com.ralvodex.module.mafcore.api.businessentities.constraint;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public  class PostCondition extends TogafElement{
    public static final java.lang.String STEREOTYPE_NAME = "PostCondition";

    @Override
    public Constraint getElement() {
        return (Constraint) super.getElement();
    }   
    
    public static PostCondition create() throws java.lang.Exception
    {
    	ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Constraint");
    	// The stereotype is added before instantiate because that method checks for it. The model
    	// element is created first and stays in the model even if a later step throws.
    	e.addStereotype("MAFCore", STEREOTYPE_NAME);
    	return instantiate((Constraint) e);
    }

    protected PostCondition(Constraint elt) {
        super(elt);
    }

    public static PostCondition instantiate(Constraint elt) throws java.lang.Exception {
        if(!elt.isStereotyped ("MAFCore", STEREOTYPE_NAME))
            throw new java.lang.Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new PostCondition(elt);
    }

}
