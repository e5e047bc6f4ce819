/*
 * Wraps a UML Operation stereotyped "TogafBusinessOperation" and inherits the
 * TogafServiceOperation behaviour. create() makes a new Operation in the current modeling session,
 * stereotypes it and hands it to instantiate(). instantiate() also wraps existing Operations and
 * rejects any that lack this stereotype.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.operation;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;

public class TogafBusinessOperation extends TogafServiceOperation {
        
    public static final String STEREOTYPE_NAME = "TogafBusinessOperation";

    @Override
    public Operation getElement() {
        return super.getElement();
    }

    public static TogafBusinessOperation create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Operation");
        e.addStereotype("MAFCore", "TogafBusinessOperation");
        return instantiate((Operation)e);
    }

    /**
     * There is no stereotype check here, because only instantiate() enforces it.
     */
    protected TogafBusinessOperation(Operation elt) {
        super(elt);
    }

    public static TogafBusinessOperation instantiate(Operation elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", "TogafBusinessOperation"))
             throw new Exception ("Missing 'TogafBusinessOperation' stereotype");
        return new TogafBusinessOperation(elt);
    }

}
