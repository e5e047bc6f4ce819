/*
 * Wraps a Modelio UML DataType marked with the MAFCore "BusinessDataType" stereotype. create
 * obtains the model through the module singleton's context and session, creates a DataType,
 * stereotypes it and validates it through instantiate. getElement casts the superclass's stored
 * element back to DataType for typed access.
 */
package com.ralvodex.module.mafcore.api.businessentities.datatype;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.DataType;

public  class BusinessDataType extends TogafElement{
    public static final java.lang.String STEREOTYPE_NAME = "BusinessDataType";

    @Override
    public DataType getElement() {
        return (DataType) super.getElement();
    }   
    
    public static BusinessDataType create() throws java.lang.Exception
    {
    	// The metaclass name passed to createElement has to be "DataType" for the later cast to
    	// DataType to succeed.
    	ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("DataType");
    	e.addStereotype("MAFCore", STEREOTYPE_NAME);
    	return instantiate((DataType) e);
    }

    protected BusinessDataType(DataType elt) {
        super(elt);
    }

    public static BusinessDataType instantiate(DataType elt) throws java.lang.Exception {
        if(!elt.isStereotyped ("MAFCore", STEREOTYPE_NAME))
            throw new java.lang.Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new BusinessDataType(elt);
    }

}
