/*
 * Typed wrapper for a Node stereotyped "DeploymentServer". create builds and tags the Node, then
 * relies on instantiate to verify the tag and construct the wrapper.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.node;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class DeploymentServer extends com.ralvodex.module.mafcore.api.technologyarchitecture.node.HardwareTechnologyComponent {
	public static final String STEREOTYPE_NAME = "DeploymentServer";
	@Override
	public org.modelio.metamodel.uml.statik.Node getElement() {
			return super.getElement();
	}
	
	/**
	 * Nothing is caught here, so a failure while creating, tagging or checking the Node reaches
	 * the caller as an exception.
	 */
	public static DeploymentServer create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
		e.addStereotype("MAFCore",DeploymentServer.STEREOTYPE_NAME);
		return DeploymentServer.instantiate((org.modelio.metamodel.uml.statik.Node)e);
	}

	/**
	 * Passes the Node up without checking it; only instantiate tests the stereotype.
	 */
	protected DeploymentServer(org.modelio.metamodel.uml.statik.Node elt) {
		super(elt);
	}

	public static DeploymentServer instantiate(org.modelio.metamodel.uml.statik.Node elt) throws Exception {
		if (!elt.isStereotyped("MAFCore",DeploymentServer.STEREOTYPE_NAME))
			throw new Exception("Missing '"+DeploymentServer.STEREOTYPE_NAME+"' stereotype");
		return new DeploymentServer(elt);
	}
}
