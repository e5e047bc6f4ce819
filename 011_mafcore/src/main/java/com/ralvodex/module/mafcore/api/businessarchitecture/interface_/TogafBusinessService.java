/*
 * Wraps a UML Interface stereotyped MAFCore TogafBusinessService as a TogafService subtype.
 * create() builds a new Interface in the session's model and adds the stereotype. instantiate()
 * checks the stereotype on an existing Interface before wrapping it and throws a plain Exception
 * when it is missing.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.interface_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Interface;

/**
 * TOGAF model element : TogafBusinessService.
 */
public class TogafBusinessService extends TogafService {
    public static final String STEREOTYPE_NAME = "TogafBusinessService";

    @Override
    public Interface getElement() {
        return super.getElement();
    }

    public static TogafBusinessService create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Interface");
        e.addStereotype("MAFCore", "TogafBusinessService");
        return instantiate((Interface) e);
    }

    protected TogafBusinessService(Interface elt) {
        super(elt);
    }

    /**
     * Throws before construction, so no wrapper is ever built around an Interface lacking this
     * stereotype.
     */
    public static TogafBusinessService instantiate(Interface elt) throws Exception {
        if (! elt.isStereotyped("MAFCore", "TogafBusinessService")) {
                throw new Exception("Missing 'TogafBusinessService' stereotype");
        }
        return new TogafBusinessService(elt);
    }

}
