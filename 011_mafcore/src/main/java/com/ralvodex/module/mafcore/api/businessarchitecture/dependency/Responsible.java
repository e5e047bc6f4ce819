package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps a Dependency carrying the MAFCore "Responsible" stereotype.
 */
public class Responsible extends TogafElement {

	public final static String STEREOTYPE_NAME = "Responsible";
	
	@Override
	public Dependency getElement() {
		return (Dependency) super.getElement();
	}

	/**
	 * Create a new Responsible in the 
	 * session's model.
	 * <p>
	 * @return a new Responsible instance
	 * @throws Exception
	 */
	public static Responsible create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		// This must come before instantiate, which rejects a Dependency without the stereotype.
		e.addStereotype("MAFCore", "Responsible");
		return instantiate((Dependency) e);
	}

	protected Responsible(Dependency elt) {
		// The element is stored unchecked; only instantiate enforces the stereotype rule.
		super(elt);
	}
	/**
	 * Get a Responsible instance corresponding to the given Dependency
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a Responsible instance
	 * @throws Exception 
	 */
	public static Responsible instantiate(Dependency elt) throws Exception {
		// Several wrappers share the Dependency metaclass, so this check is what tells them apart.
		if (!elt.isStereotyped("MAFCore", "Responsible")) {
			throw new Exception("Missing 'Responsible' stereotype");
		}
		return new Responsible(elt);
	}

}
