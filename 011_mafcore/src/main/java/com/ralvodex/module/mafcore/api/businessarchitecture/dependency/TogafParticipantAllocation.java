/*
 * Holds a Dependency stereotyped MAFCore TogafParticipantAllocation in its own final field instead
 * of in a base class. create() builds a new Dependency in the session model and stereotypes it
 * before handing it to instantiate(). instantiate() throws unless that stereotype is present.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * TOGAF model element : TogafParticipantAllocation.
 */
public class TogafParticipantAllocation {
    public static final String STEREOTYPE_NAME = "TogafParticipantAllocation";

    protected final Dependency elt;

    public Dependency getElement() {
        return elt;
    }

    public static TogafParticipantAllocation create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
        e.addStereotype("MAFCore", "TogafParticipantAllocation");
        return instantiate((Dependency) e);
    }

    /**
     * Protected, so code outside this package and its subclasses gets instances only from create()
     * or instantiate(), both of which run the stereotype check.
     */
    protected TogafParticipantAllocation(Dependency elt) {
        this.elt=elt;
    }

    public static TogafParticipantAllocation instantiate(Dependency elt) throws Exception {
        if (! elt.isStereotyped("MAFCore", "TogafParticipantAllocation")) {
                throw new Exception("Missing 'TogafParticipantAllocation' stereotype");
        }
        return new TogafParticipantAllocation(elt);
    }

}
