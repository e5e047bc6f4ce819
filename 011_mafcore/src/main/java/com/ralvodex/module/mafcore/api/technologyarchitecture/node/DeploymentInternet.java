/*
 * Wraps a UML Node carrying the MAFCore "DeploymentInternet" stereotype in a typed object. create
 * makes and tags a new Node, then passes it to instantiate, which checks the tag before wrapping;
 * the Node itself is kept by the parent class.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.node;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class DeploymentInternet extends com.ralvodex.module.mafcore.api.technologyarchitecture.node.HardwareTechnologyComponent {
	public static final String STEREOTYPE_NAME = "DeploymentInternet";
	@Override
	public org.modelio.metamodel.uml.statik.Node getElement() {
			return super.getElement();
	}
	
	public static DeploymentInternet create() throws Exception {
		// The Node is created in the model of the module's current modeling session.
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
		// Must come before instantiate, which throws on an untagged Node.
		e.addStereotype("MAFCore",DeploymentInternet.STEREOTYPE_NAME);
		return DeploymentInternet.instantiate((org.modelio.metamodel.uml.statik.Node)e);
	}

	protected DeploymentInternet(org.modelio.metamodel.uml.statik.Node elt) {
		super(elt);
	}

	public static DeploymentInternet instantiate(org.modelio.metamodel.uml.statik.Node elt) throws Exception {
		if (!elt.isStereotyped("MAFCore",DeploymentInternet.STEREOTYPE_NAME))
			throw new Exception("Missing '"+DeploymentInternet.STEREOTYPE_NAME+"' stereotype");
		return new DeploymentInternet(elt);
	}
}
