/*
 * Wraps a Dependency stereotyped MAFCore TogafFunctionSequence behind the TogafElement base type.
 * create() adds a fresh Dependency to the session's model and stereotypes it. instantiate() wraps
 * an existing one after confirming the stereotype and throws a plain Exception otherwise.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * TOGAF model element : TogafFunctionSequence.
 */
public class TogafFunctionSequence extends TogafElement {
    public static final String STEREOTYPE_NAME = "TogafFunctionSequence";

    /**
     * The cast holds because this class's only constructor takes a Dependency.
     */
    @Override
    public Dependency getElement() {
        return (Dependency) super.getElement();
    }

    public static TogafFunctionSequence create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        e.addStereotype("MAFCore", "TogafFunctionSequence");
        return instantiate((Dependency) e);
    }

    protected TogafFunctionSequence(Dependency elt) {
        super(elt);
    }

    /**
     * Leaves the model unchanged and only builds the wrapper, so it can be applied to any existing
     * Dependency that already has the stereotype.
     */
    public static TogafFunctionSequence instantiate(Dependency elt) throws Exception {
        if (! elt.isStereotyped("MAFCore", "TogafFunctionSequence")) {
                throw new Exception("Missing 'TogafFunctionSequence' stereotype");
        }
        return new TogafFunctionSequence(elt);
    }

}
