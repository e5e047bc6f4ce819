/*
 * Wraps a Dependency stereotyped MAFCore TogafParticipantDecomposition under the TogafElement base
 * type. create() asks the session's model for a new Dependency, adds the stereotype, then passes
 * the result to instantiate(). instantiate() throws a plain Exception for a Dependency without
 * that stereotype, so no wrapper exists for one.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * TOGAF model element : TogafParticipantDecomposition.
 */
public class TogafParticipantDecomposition extends TogafElement {
    public static final String STEREOTYPE_NAME = "TogafParticipantDecomposition";

    @Override
    public Dependency getElement() {
        return (Dependency) super.getElement();
    }

    /**
     * Order matters here: create the element, stereotype it, then instantiate. Skipping the
     * stereotype step makes instantiate throw after the Dependency already exists in the model.
     */
    public static TogafParticipantDecomposition create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        e.addStereotype("MAFCore", "TogafParticipantDecomposition");
        return instantiate((Dependency) e);
    }

    protected TogafParticipantDecomposition(Dependency elt) {
        super(elt);
    }

    public static TogafParticipantDecomposition instantiate(Dependency elt) throws Exception {
        if (! elt.isStereotyped("MAFCore", "TogafParticipantDecomposition")) {
                throw new Exception("Missing 'TogafParticipantDecomposition' stereotype");
        }
        return new TogafParticipantDecomposition(elt);
    }

}
