/*
 * Wraps a Modelio StaticDiagram stereotyped MAFCore TogafBenefitsDiagram as a specialised
 * application communication diagram. create builds and stereotypes a new StaticDiagram, and
 * instantiate wraps a diagram only once it carries that stereotype.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafBenefitsDiagram extends TogafApplicationCommunicationDiagram {
	public static final String STEREOTYPE_NAME = "TogafBenefitsDiagram";

    @Override
    public StaticDiagram getElement() {
        return super.getElement();
    }

    public static TogafBenefitsDiagram create() throws Exception {
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((StaticDiagram) e);
    }

    protected TogafBenefitsDiagram(StaticDiagram elt) {
        super(elt);
    }

    /**
     * A diagram carrying only the parent communication stereotype is rejected here with a plain
     * Exception; the parent's instantiate likewise rejects one carrying only this stereotype.
     */
    public static TogafBenefitsDiagram instantiate(StaticDiagram elt) throws Exception {
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME))
	        throw new Exception("Missing '" + STEREOTYPE_NAME + "' stereotype");
        return new TogafBenefitsDiagram(elt);
    }

}
