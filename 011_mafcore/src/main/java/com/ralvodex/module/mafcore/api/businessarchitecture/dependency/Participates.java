package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps a Dependency carrying the MAFCore "Participates" stereotype.
 */
public class Participates extends TogafElement {

	public final static String STEREOTYPE_NAME = "Participates";
	
	@Override
	public Dependency getElement() {
		return (Dependency) super.getElement();
	}

	/**
	 * Create a new Participates in the 
	 * session's model.
	 * <p>
	 * @return a new Participates instance
	 * @throws Exception
	 */
	public static Participates create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		// Applied before instantiate so its check passes. This literal must match STEREOTYPE_NAME
		// and the one checked below.
		e.addStereotype("MAFCore", "Participates");
		return instantiate((Dependency) e);
	}

	protected Participates(Dependency elt) {
		// Bypasses the stereotype check, which only instantiate performs.
		super(elt);
	}
	/**
	 * Get a Participates instance corresponding to the given Dependency
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a Participates instance
	 * @throws Exception 
	 */
	public static Participates instantiate(Dependency elt) throws Exception {
		// A missing stereotype raises a plain Exception, not an ExtensionNotFoundException.
		if (!elt.isStereotyped("MAFCore", "Participates")) {
			throw new Exception("Missing 'Participates' stereotype");
		}
		return new Participates(elt);
	}

}
