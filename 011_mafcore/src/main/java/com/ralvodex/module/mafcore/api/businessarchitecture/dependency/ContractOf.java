package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps a Dependency with the MAFCore "ContractOf" stereotype. It holds the element directly
 * instead of extending TogafElement.
 */
public class ContractOf {

	public final static String STEREOTYPE_NAME = "ContractOf";
	protected final Dependency elt;
	
	public Dependency getElement() {
		return elt;
	}

	/**
	 * Create a new ContractOf in the 
	 * session's model.
	 * <p>
	 * @return a new ContractOf instance
	 * @throws Exception
	 */
	public static ContractOf create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		// This must come before instantiate, which throws on an unstereotyped Dependency.
		e.addStereotype("MAFCore", "ContractOf");
		return instantiate((Dependency) e);
	}

	protected ContractOf(Dependency elt) {
		// The element is stored unchecked; only instantiate enforces the stereotype.
		this.elt = elt;
	}
	/**
	 * Get a ContractOf instance corresponding to the given Dependency
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a ContractOf instance
	 * @throws Exception 
	 */
	public static ContractOf instantiate(Dependency elt) throws Exception {
		if (!elt.isStereotyped("MAFCore", "ContractOf")) {
			throw new Exception("Missing 'ContractOf' stereotype");
		}
		return new ContractOf(elt);
	}

}
