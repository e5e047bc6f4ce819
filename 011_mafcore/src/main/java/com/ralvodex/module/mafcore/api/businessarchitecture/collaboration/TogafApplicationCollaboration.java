package com.ralvodex.module.mafcore.api.businessarchitecture.collaboration;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Collaboration;

/**
 * Wraps a Collaboration carrying the MAFCore "TogafApplicationCollaboration" stereotype. It keeps
 * the element in its own field instead of extending TogafElement.
 */
public class TogafApplicationCollaboration {

	public final static String STEREOTYPE_NAME = "TogafApplicationCollaboration";
	protected final Collaboration elt;
	
	public Collaboration getElement() {
		return elt;
	}

	/**
	 * Create a new TogafApplicationCollaboration in the 
	 * session's model.
	 * <p>
	 * @return a new TogafApplicationCollaboration instance
	 * @throws Exception
	 */
	public static TogafApplicationCollaboration create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Collaboration");
		// This must come before instantiate; otherwise its stereotype check throws on the bare
		// Collaboration.
		e.addStereotype("MAFCore", "TogafApplicationCollaboration");
		return instantiate((Collaboration) e);
	}

	protected TogafApplicationCollaboration(Collaboration elt) {
		// The element is stored unchecked; only instantiate enforces the stereotype rule.
		this.elt = elt;
	}
	/**
	 * Get a TogafApplicationCollaboration instance corresponding to the given Collaboration
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a TogafApplicationCollaboration instance
	 * @throws Exception 
	 */
	public static TogafApplicationCollaboration instantiate(Collaboration elt) throws Exception {
		// A null elt fails here with a NullPointerException before the check.
		if (!elt.isStereotyped("MAFCore", "TogafApplicationCollaboration")) {
			throw new Exception("Missing 'TogafApplicationCollaboration' stereotype");
		}
		return new TogafApplicationCollaboration(elt);
	}

}
