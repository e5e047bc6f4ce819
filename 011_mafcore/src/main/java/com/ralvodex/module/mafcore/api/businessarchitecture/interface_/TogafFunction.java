/*
 * Wraps a UML Interface stereotyped MAFCore TogafFunction as a TogafService subtype. A new
 * Interface comes from create(), which stereotypes it in the session's model. An existing one goes
 * through instantiate(), which throws a plain Exception when the stereotype is absent.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.interface_;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Interface;

/**
 * TOGAF model element : TogafFunction.
 */
public class TogafFunction extends TogafService {
    public static final String STEREOTYPE_NAME = "TogafFunction";

    @Override
    public Interface getElement() {
        return super.getElement();
    }

    /**
     * The stereotype is added before instantiate runs, since instantiate's check would otherwise
     * reject the new Interface.
     */
    public static TogafFunction create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Interface");
        e.addStereotype("MAFCore", "TogafFunction");
        return instantiate((Interface) e);
    }

    protected TogafFunction(Interface elt) {
        super(elt);
    }

    public static TogafFunction instantiate(Interface elt) throws Exception {
        if (! elt.isStereotyped("MAFCore", "TogafFunction")) {
                throw new Exception("Missing 'TogafFunction' stereotype");
        }
        return new TogafFunction(elt);
    }

}
