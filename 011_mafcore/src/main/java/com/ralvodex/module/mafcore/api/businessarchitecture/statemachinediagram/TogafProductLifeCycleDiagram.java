/*
 * Wraps a state machine diagram that carries the MAFCore stereotype named by STEREOTYPE_NAME.
 * create builds a new StateMachineDiagram in the current modeling session, tags it, and hands it
 * to instantiate. instantiate refuses any diagram without the tag, so both paths yield a checked
 * wrapper.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.statemachinediagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafProductLifeCycleDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafProductLifeCycleDiagram";

    @Override
    public StateMachineDiagram getElement() {
        // The cast holds because the constructor is protected and is reached only through
        // instantiate, which takes a StateMachineDiagram.
        return (StateMachineDiagram) super.getElement();
    }

    public static TogafProductLifeCycleDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StateMachineDiagram");
        // The tag must be added before instantiate runs, or its check would throw on the fresh
        // diagram.
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StateMachineDiagram) e);
    }

    protected TogafProductLifeCycleDiagram(StateMachineDiagram elt) {
        super(elt);
    }

    public static TogafProductLifeCycleDiagram instantiate(StateMachineDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafProductLifeCycleDiagram(elt);
    }
}
