/*
 * Wraps a UML Interface stereotyped MAFCore TogafBusinessCapability as a subtype of TogafService.
 * create() makes an Interface, rather than a Dependency, in the session model and stereotypes it.
 * instantiate() wraps an existing Interface only if it carries that stereotype and otherwise
 * throws a plain Exception.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.interface_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Interface;

/**
 * TOGAF model element : TogafBusinessCapability.
 */
public class TogafBusinessCapability extends TogafService {
    public static final String STEREOTYPE_NAME = "TogafBusinessCapability";

    /**
     * No cast is needed because the inherited getElement already returns Interface.
     */
    @Override
    public Interface getElement() {
        return super.getElement();
    }

    public static TogafBusinessCapability create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Interface");
        e.addStereotype("MAFCore", "TogafBusinessCapability");
        return instantiate((Interface) e);
    }

    protected TogafBusinessCapability(Interface elt) {
        super(elt);
    }

    public static TogafBusinessCapability instantiate(Interface elt) throws Exception {
        if (! elt.isStereotyped("MAFCore", "TogafBusinessCapability")) {
                throw new Exception("Missing 'TogafBusinessCapability' stereotype");
        }
        return new TogafBusinessCapability(elt);
    }

}
