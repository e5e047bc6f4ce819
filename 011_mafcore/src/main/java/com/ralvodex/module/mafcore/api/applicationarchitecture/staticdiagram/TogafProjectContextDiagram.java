/*
 * Wraps a Modelio StaticDiagram stereotyped MAFCore TogafProjectContextDiagram as a specialised
 * application communication diagram. create builds and stereotypes a new StaticDiagram and passes
 * it to instantiate, which throws a plain Exception if the stereotype is absent and otherwise
 * wraps it.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafProjectContextDiagram extends TogafApplicationCommunicationDiagram {
	public static final String STEREOTYPE_NAME = "TogafProjectContextDiagram";

    @Override
    public StaticDiagram getElement() {
        return super.getElement();
    }

    public static TogafProjectContextDiagram create() throws Exception {
        // The cast to ModelElement lets the stereotype be added before the element is narrowed to
        // StaticDiagram for instantiate.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafProjectContextDiagram(StaticDiagram elt) {
        super(elt);
    }

    public static TogafProjectContextDiagram instantiate(StaticDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	        throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafProjectContextDiagram(elt);
    }

}
