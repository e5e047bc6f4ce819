/*
 * Base wrapper for the Deployment node types. It holds one UML Node in a final field, returns it
 * from getElement, and uses the create-then-check pattern that its subclasses repeat with their
 * own stereotype names.
 */
package com.ralvodex.module.mafcore.api.technologyarchitecture.node;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class HardwareTechnologyComponent {
	public static final String STEREOTYPE_NAME = "HardwareTechnologyComponent";
	/**
	 * Set once by the constructor; subclasses pass their Node up through super and read it through
	 * getElement.
	 */
	protected final org.modelio.metamodel.uml.statik.Node elt;
	public org.modelio.metamodel.uml.statik.Node getElement() {
			return this.elt;
	}
	
	public static HardwareTechnologyComponent create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Node");
		e.addStereotype("MAFCore",HardwareTechnologyComponent.STEREOTYPE_NAME);
		return HardwareTechnologyComponent.instantiate((org.modelio.metamodel.uml.statik.Node)e);
	}
	

	protected HardwareTechnologyComponent(org.modelio.metamodel.uml.statik.Node elt) {
		// Stores the reference as given; the stereotype check is done in instantiate, not here.
		this.elt = elt;
	}

	public static HardwareTechnologyComponent instantiate(org.modelio.metamodel.uml.statik.Node elt) throws Exception {
		// Only "HardwareTechnologyComponent" is accepted, so a Node tagged with just a subclass
		// stereotype such as "DeploymentRouter" throws here.
		if (!elt.isStereotyped("MAFCore",HardwareTechnologyComponent.STEREOTYPE_NAME))
			throw new Exception("Missing '"+HardwareTechnologyComponent.STEREOTYPE_NAME+"' stereotype");
		return new HardwareTechnologyComponent(elt);
	}
}
