package com.ralvodex.module.togaf.api.applicationarchitecture.operation;

import com.ralvodex.module.togaf.api.businessarchitecture.operation.TogafServiceOperation;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Typed wrapper around an Operation that carries the TogafArchitect TogafISServiceOperation
 * stereotype.
 */
public class TogafISServiceOperation extends TogafServiceOperation {

    /**
     * Keep equal to the literal used in create and instantiate, which do not read this constant.
     */
    public static final String STEREOTYPE_NAME = "TogafISServiceOperation";

    /**
     * Get the element
     */
    @Override
    public org.modelio.metamodel.uml.statik.Operation getElement() {
        return (org.modelio.metamodel.uml.statik.Operation) super.getElement();
    }

    /**
     * Create an element and instantiate it with the corresponding metaclass implementation
     * @return the created element
     * @throws Exception if an error occurred while creating the element.
     */
    public static TogafISServiceOperation create() throws Exception {
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Operation");
        // The stereotype must be added before instantiate, because instantiate rejects any element
        // without it.
        e.addStereotype("TogafArchitect", "TogafISServiceOperation");
        
        return instantiate((org.modelio.metamodel.uml.statik.Operation) e);
    }

    /**
     * Constructor
     */
    protected TogafISServiceOperation(org.modelio.metamodel.uml.statik.Operation elt) {
        super(elt);
    }

    /**
     * Instantiate an element with the corresponding metaclass implementation
     */
    public static TogafISServiceOperation instantiate(org.modelio.metamodel.uml.statik.Operation elt) throws Exception {
        // Only stereotyped Operations get wrapped; anything else throws a plain Exception.
        if (!elt.isStereotyped("TogafArchitect", "TogafISServiceOperation")) 
            throw new Exception("Missing 'TogafISServiceOperation' stereotype");
        return new TogafISServiceOperation(elt);
    }
}
