/*
 * Typed wrapper for a Node stereotyped "DeploymentNetworkNode". Both factory methods go through
 * the same stereotype check in instantiate, and HardwareTechnologyComponent holds and returns the
 * wrapped Node.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.node;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class DeploymentNetworkNode extends com.ralvodex.module.mafcore.api.technologyarchitecture.node.HardwareTechnologyComponent {
	public static final String STEREOTYPE_NAME = "DeploymentNetworkNode";
	@Override
	public org.modelio.metamodel.uml.statik.Node getElement() {
			return super.getElement();
	}
	
	public static DeploymentNetworkNode create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
		e.addStereotype("MAFCore",DeploymentNetworkNode.STEREOTYPE_NAME);
		return DeploymentNetworkNode.instantiate((org.modelio.metamodel.uml.statik.Node)e);
	}

	/**
	 * Protected, so code outside the package and its subclasses must use instantiate, where the
	 * stereotype check runs.
	 */
	protected DeploymentNetworkNode(org.modelio.metamodel.uml.statik.Node elt) {
		super(elt);
	}

	public static DeploymentNetworkNode instantiate(org.modelio.metamodel.uml.statik.Node elt) throws Exception {
		// Only this class's stereotype is tested; the Node does not also need to carry
		// "HardwareTechnologyComponent".
		if (!elt.isStereotyped("MAFCore",DeploymentNetworkNode.STEREOTYPE_NAME))
			throw new Exception("Missing '"+DeploymentNetworkNode.STEREOTYPE_NAME+"' stereotype");
		return new DeploymentNetworkNode(elt);
	}
}
