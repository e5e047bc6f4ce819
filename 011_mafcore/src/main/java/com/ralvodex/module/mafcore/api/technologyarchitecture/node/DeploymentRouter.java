/*
 * Typed wrapper for a Node stereotyped "DeploymentRouter", built either from a newly created and
 * tagged Node or from an existing Node that passes the stereotype check.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.node;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class DeploymentRouter extends com.ralvodex.module.mafcore.api.technologyarchitecture.node.HardwareTechnologyComponent {
	public static final String STEREOTYPE_NAME = "DeploymentRouter";
	@Override
	public org.modelio.metamodel.uml.statik.Node getElement() {
			// Returns the Node stored by HardwareTechnologyComponent unchanged.
			return super.getElement();
	}
	
	public static DeploymentRouter create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
		e.addStereotype("MAFCore",DeploymentRouter.STEREOTYPE_NAME);
		return DeploymentRouter.instantiate((org.modelio.metamodel.uml.statik.Node)e);
	}

	protected DeploymentRouter(org.modelio.metamodel.uml.statik.Node elt) {
		super(elt);
	}

	public static DeploymentRouter instantiate(org.modelio.metamodel.uml.statik.Node elt) throws Exception {
		// A Node tagged only "DeploymentServer", for example, fails here, and a null elt fails
		// earlier with a NullPointerException on this call.
		if (!elt.isStereotyped("MAFCore",DeploymentRouter.STEREOTYPE_NAME))
			throw new Exception("Missing '"+DeploymentRouter.STEREOTYPE_NAME+"' stereotype");
		return new DeploymentRouter(elt);
	}
}
