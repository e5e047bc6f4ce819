/*
 * Wraps a StaticDiagram stereotyped TogafBenefitsDiagram and types it as a
 * TogafApplicationCommunicationDiagram. create makes a new StaticDiagram in the module's current
 * model, adds the stereotype, and returns it through instantiate.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafBenefitsDiagram extends TogafApplicationCommunicationDiagram {
	public static final String STEREOTYPE_NAME = "TogafBenefitsDiagram";

	@Override
	public StaticDiagram getElement() {
	    return super.getElement();
	}

	public static TogafBenefitsDiagram create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	    // This must come before instantiate, or its stereotype check would throw; the name equals
	    // STEREOTYPE_NAME, so both change together.
	    e.addStereotype("TogafArchitect", "TogafBenefitsDiagram");
	    
	    return instantiate((StaticDiagram) e);
	}

	protected TogafBenefitsDiagram(StaticDiagram elt) {
	    super(elt);
	}

	public static TogafBenefitsDiagram instantiate(StaticDiagram elt) throws Exception {
	    // A null elt gives a NullPointerException rather than this Exception.
	    if (! elt.isStereotyped("TogafArchitect", "TogafBenefitsDiagram"))
	        throw new Exception("Missing 'TogafBenefitsDiagram' stereotype");
	    return new TogafBenefitsDiagram(elt);
	}

}
