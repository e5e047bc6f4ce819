/*
 * Wraps a UML Operation stereotyped "TogafServiceOperation" on top of TogafElement and narrows
 * getElement() to Operation. create() asks the session model for a new Operation, adds the
 * stereotype and returns it through instantiate(). instantiate() alone wraps an existing Operation
 * after checking it has the stereotype.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.operation;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;

public class TogafServiceOperation extends TogafElement {
    
    public static final String STEREOTYPE_NAME = "TogafServiceOperation";
    
    @Override
    public Operation getElement() {
        // The constructor only accepts an Operation, which it passes to TogafElement, and this
        // cast lets subclasses return Operation without casting again.
        return (Operation)super.getElement();
    }

    public static TogafServiceOperation create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Operation");
        e.addStereotype("MAFCore", "TogafServiceOperation");
        return instantiate((Operation)e);
    }

    protected TogafServiceOperation(Operation elt) {
        super(elt);
    }

    public static TogafServiceOperation instantiate(Operation elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", "TogafServiceOperation"))
             throw new Exception ("Missing 'TogafServiceOperation' stereotype");
        return new TogafServiceOperation(elt);
    }
    
}
