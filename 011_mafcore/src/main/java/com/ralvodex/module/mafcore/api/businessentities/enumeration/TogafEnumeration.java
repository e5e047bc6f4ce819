package com.ralvodex.module.mafcore.api.businessentities.enumeration;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Enumeration;

public  class TogafEnumeration extends TogafElement{
    /**
	 * Get the stereotype name for the class
	 */
    public static final java.lang.String STEREOTYPE_NAME = "TogafEnumeration";

    /**
	 * Gets the Modelio element corresponding to the instance
	 */
    @Override
    public Enumeration getElement() {
        return (Enumeration) super.getElement();
    }   
    
    /**
     * Create an element of type TogafEnumeration in the session model and return its java instance
     * 
     * @throws java.lang.Exception when instance creation failed
     */
    public static TogafEnumeration create() throws java.lang.Exception
    {
    	// "Enumeration" has to name the same metaclass as the cast below, else ClassCastException.
    	ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Enumeration");
    	// Applied before instantiate so its stereotype check accepts the new element.
    	e.addStereotype("MAFCore", STEREOTYPE_NAME);
    	return instantiate((Enumeration) e);
    }

    /**
     * Protected, so code outside this package and subclasses must go through instantiate and its
     * check.
     */
    protected TogafEnumeration(Enumeration elt) {
        super(elt);
    }

    	/**
	 * Instantiate a Java instance from a Modelio element an check it 
     * has the corresponding stereotype
	 * @throws java.lang.Exception when the element does not have the 
     * corresponding stereotype
	 */
    public static TogafEnumeration instantiate(Enumeration elt) throws java.lang.Exception {
        // A null element throws NullPointerException before any check message is built.
        if(!elt.isStereotyped ("MAFCore", STEREOTYPE_NAME))
            throw new java.lang.Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafEnumeration(elt);
    }

}
