/*
 * Wraps a Modelio Constraint stereotyped MAFCore "BusinessInvariant". create makes a Constraint in
 * the session model, stereotypes it and passes it through instantiate. Existing constraints are
 * wrapped through instantiate, which throws unless the stereotype is present. The constructor is
 * protected, so outside code that is not a subclass gets wrappers only through these checked
 * factories.
 */
package com.ralvodex.module.mafcore.api.businessentities.constraint;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public  class BusinessInvariant extends TogafElement{
    public static final java.lang.String STEREOTYPE_NAME = "BusinessInvariant";

    @Override
    public Constraint getElement() {
        return (Constraint) super.getElement();
    }   
    
    public static BusinessInvariant create() throws java.lang.Exception
    {
    	ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Constraint");
    	e.addStereotype("MAFCore", STEREOTYPE_NAME);
    	return instantiate((Constraint) e);
    }

    protected BusinessInvariant(Constraint elt) {
        super(elt);
    }

    public static BusinessInvariant instantiate(Constraint elt) throws java.lang.Exception {
        // All three constraint wrappers take the same Constraint metaclass, so this stereotype
        // test is the only thing that tells an invariant apart from a pre- or postcondition.
        if(!elt.isStereotyped ("MAFCore", STEREOTYPE_NAME))
            throw new java.lang.Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new BusinessInvariant(elt);
    }

}
