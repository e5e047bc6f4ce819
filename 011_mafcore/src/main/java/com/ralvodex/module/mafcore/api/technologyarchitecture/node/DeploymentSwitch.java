/*
 * Typed wrapper for a Node stereotyped "DeploymentSwitch". It shares the element field and getter
 * of HardwareTechnologyComponent and adds its own create and instantiate factories.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.node;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class DeploymentSwitch extends com.ralvodex.module.mafcore.api.technologyarchitecture.node.HardwareTechnologyComponent {
	public static final String STEREOTYPE_NAME = "DeploymentSwitch";
	@Override
	public org.modelio.metamodel.uml.statik.Node getElement() {
			return super.getElement();
	}
	
	public static DeploymentSwitch create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
		// The tag is added under the "MAFCore" name, the same name instantiate looks it up under,
		// so the two strings must stay in step.
		e.addStereotype("MAFCore",DeploymentSwitch.STEREOTYPE_NAME);
		return DeploymentSwitch.instantiate((org.modelio.metamodel.uml.statik.Node)e);
	}

	protected DeploymentSwitch(org.modelio.metamodel.uml.statik.Node elt) {
		super(elt);
	}

	public static DeploymentSwitch instantiate(org.modelio.metamodel.uml.statik.Node elt) throws Exception {
		// Static, so it hides the parent's instantiate rather than overriding it; call it through
		// this class to get the Switch check.
		if (!elt.isStereotyped("MAFCore",DeploymentSwitch.STEREOTYPE_NAME))
			throw new Exception("Missing '"+DeploymentSwitch.STEREOTYPE_NAME+"' stereotype");
		return new DeploymentSwitch(elt);
	}
}
