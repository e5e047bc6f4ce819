/*
 * Wraps a Modelio UML Attribute that carries the MAFCore "BusinessAttribute" stereotype. create
 * builds a new Attribute in the current modeling session's model, stereotypes it and hands it to
 * instantiate, which rejects any attribute without that stereotype. getElement narrows the element
 * kept by the superclass back to Attribute.
 */
package com.ralvodex.module.mafcore.api.businessentities.attribute_;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;

public  class BusinessAttribute extends TogafElement{
    public static final java.lang.String STEREOTYPE_NAME = "BusinessAttribute";

    @Override
    public Attribute getElement() {
        return (Attribute) super.getElement();
    }   
    
    public static BusinessAttribute create() throws java.lang.Exception
    {
    	ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Attribute");
    	// This must run before instantiate, whose stereotype check would otherwise throw for the
    	// freshly created attribute.
    	e.addStereotype("MAFCore", STEREOTYPE_NAME);
    	return instantiate((Attribute) e);
    }

    protected BusinessAttribute(Attribute elt) {
        super(elt);
    }

    public static BusinessAttribute instantiate(Attribute elt) throws java.lang.Exception {
        if(!elt.isStereotyped ("MAFCore", STEREOTYPE_NAME))
            throw new java.lang.Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new BusinessAttribute(elt);
    }

}
