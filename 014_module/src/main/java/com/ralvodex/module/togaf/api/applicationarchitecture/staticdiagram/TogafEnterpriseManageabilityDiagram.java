/*
 * Wraps a StaticDiagram stereotyped TogafEnterpriseManageabilityDiagram and types it as a
 * TogafApplicationCommunicationDiagram. create adds a new StaticDiagram to the module's current
 * model, applies the stereotype, and returns it through instantiate.
 */
package com.ralvodex.module.togaf.api.applicationarchitecture.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafEnterpriseManageabilityDiagram extends TogafApplicationCommunicationDiagram {
	public static final String STEREOTYPE_NAME = "TogafEnterpriseManageabilityDiagram";

	@Override
	public StaticDiagram getElement() {
	    // The parent already returns a StaticDiagram, so this only delegates.
	    return super.getElement();
	}

	public static TogafEnterpriseManageabilityDiagram create() throws Exception {
	    ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
	    e.addStereotype("TogafArchitect", "TogafEnterpriseManageabilityDiagram");
	    
	    return instantiate((StaticDiagram) e);
	}

	protected TogafEnterpriseManageabilityDiagram(StaticDiagram elt) {
	    super(elt);
	}

	public static TogafEnterpriseManageabilityDiagram instantiate(StaticDiagram elt) throws Exception {
	    // Only this stereotype is checked, not the parent's. A null elt gives a
	    // NullPointerException.
	    if (! elt.isStereotyped("TogafArchitect", "TogafEnterpriseManageabilityDiagram"))
	        throw new Exception("Missing 'TogafEnterpriseManageabilityDiagram' stereotype");
	    return new TogafEnterpriseManageabilityDiagram(elt);
	}

}
