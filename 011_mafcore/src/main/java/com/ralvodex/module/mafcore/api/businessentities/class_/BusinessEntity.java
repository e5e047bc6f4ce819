package com.ralvodex.module.mafcore.api.businessentities.class_;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public  class BusinessEntity extends TogafElement{
    /**
	 * Get the stereotype name for the class
	 */
    public static final java.lang.String STEREOTYPE_NAME = "BusinessEntity";

    /**
	 * Gets the Modelio element corresponding to the instance
	 */
    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        return (org.modelio.metamodel.uml.statik.Class) super.getElement();
    }   
    
    /**
     * Create an element of type BusinessEntity in the session model and return its java instance
     * 
     * @throws java.lang.Exception when instance creation failed
     */
    public static BusinessEntity create() throws java.lang.Exception
    {
    	// "Class" must name the same metaclass as the cast below, or the cast throws
    	// ClassCastException.
    	ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Class");
    	// Added before instantiate, whose stereotype check would otherwise reject the new element.
    	e.addStereotype("MAFCore", STEREOTYPE_NAME);
    	return instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }

    /**
     * Protected, so code outside this package and subclasses must go through instantiate and its
     * stereotype check.
     */
    protected BusinessEntity(org.modelio.metamodel.uml.statik.Class elt) {
        super(elt);
    }

    	/**
	 * Instantiate a Java instance from a Modelio element an check it 
     * has the corresponding stereotype
	 * @throws java.lang.Exception when the element does not have the 
     * corresponding stereotype
	 */
    public static BusinessEntity instantiate(org.modelio.metamodel.uml.statik.Class elt) throws java.lang.Exception {
        // A null element throws NullPointerException here rather than the stereotype exception.
        if(!elt.isStereotyped ("MAFCore", STEREOTYPE_NAME))
            throw new java.lang.Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new BusinessEntity(elt);
    }

}
