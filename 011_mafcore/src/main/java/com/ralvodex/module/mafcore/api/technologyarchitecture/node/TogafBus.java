/*
 * Wraps a Node stereotyped "TogafBus". Unlike the Deployment types it extends nothing, so it keeps
 * its own final element field next to the usual create and instantiate factories.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.node;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafBus {
	public static final String STEREOTYPE_NAME = "TogafBus";
	protected final org.modelio.metamodel.uml.statik.Node elt;
	public org.modelio.metamodel.uml.statik.Node getElement() {
			return this.elt;
	}
	
	public static TogafBus create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
		e.addStereotype("MAFCore",TogafBus.STEREOTYPE_NAME);
		return TogafBus.instantiate((org.modelio.metamodel.uml.statik.Node)e);
	}
	

	protected TogafBus(org.modelio.metamodel.uml.statik.Node elt) {
		// Stores the Node as given; only instantiate checks the stereotype.
		this.elt = elt;
	}

	public static TogafBus instantiate(org.modelio.metamodel.uml.statik.Node elt) throws Exception {
		// A Node tagged "HardwareTechnologyComponent", or with any other name, fails here.
		if (!elt.isStereotyped("MAFCore",TogafBus.STEREOTYPE_NAME))
			throw new Exception("Missing '"+TogafBus.STEREOTYPE_NAME+"' stereotype");
		return new TogafBus(elt);
	}
}
