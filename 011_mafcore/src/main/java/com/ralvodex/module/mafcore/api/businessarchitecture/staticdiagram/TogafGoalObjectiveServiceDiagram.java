/*
 * Wraps a static diagram tagged with the MAFCore stereotype TogafGoalObjectiveServiceDiagram.
 * create obtains a new StaticDiagram from the session model, adds the tag, and returns it through
 * instantiate. instantiate is also the entry point for diagrams already in the model.
 */
package com.ralvodex.module.mafcore.api.businessarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.api.structure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafGoalObjectiveServiceDiagram extends TogafDiagram {
    public static final String STEREOTYPE_NAME = "TogafGoalObjectiveServiceDiagram";

    @Override
    public StaticDiagram getElement() {
        // Narrows the inherited element type. The cast relies on the constructor only ever
        // receiving a StaticDiagram.
        return (StaticDiagram) super.getElement();
    }

    public static TogafGoalObjectiveServiceDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel()
                .createElement("StaticDiagram");
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafGoalObjectiveServiceDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafGoalObjectiveServiceDiagram instantiate(StaticDiagram elt) throws Exception {
        // The check runs before construction, so no wrapper ever exists around an untagged
        // diagram.
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
            throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafGoalObjectiveServiceDiagram(elt);
    }
}
