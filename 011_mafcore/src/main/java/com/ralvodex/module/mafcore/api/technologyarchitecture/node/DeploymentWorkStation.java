/*
 * Typed wrapper for a Node stereotyped "DeploymentWorkStation". create and instantiate return a
 * wrapper only after its Node has passed the stereotype check, whether create made the Node or the
 * caller supplied it.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.node;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class DeploymentWorkStation extends com.ralvodex.module.mafcore.api.technologyarchitecture.node.HardwareTechnologyComponent {
	public static final String STEREOTYPE_NAME = "DeploymentWorkStation";
	@Override
	public org.modelio.metamodel.uml.statik.Node getElement() {
			return super.getElement();
	}
	
	public static DeploymentWorkStation create() throws Exception {
		// createElement takes the metaclass name as a string, and the result is cast to Node
		// before wrapping.
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
		e.addStereotype("MAFCore",DeploymentWorkStation.STEREOTYPE_NAME);
		return DeploymentWorkStation.instantiate((org.modelio.metamodel.uml.statik.Node)e);
	}

	protected DeploymentWorkStation(org.modelio.metamodel.uml.statik.Node elt) {
		super(elt);
	}

	public static DeploymentWorkStation instantiate(org.modelio.metamodel.uml.statik.Node elt) throws Exception {
		// Throws a plain Exception, for example "Missing 'DeploymentWorkStation' stereotype", when
		// the tag is absent.
		if (!elt.isStereotyped("MAFCore",DeploymentWorkStation.STEREOTYPE_NAME))
			throw new Exception("Missing '"+DeploymentWorkStation.STEREOTYPE_NAME+"' stereotype");
		return new DeploymentWorkStation(elt);
	}
}
