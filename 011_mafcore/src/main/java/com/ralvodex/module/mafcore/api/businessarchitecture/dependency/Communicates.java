package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps a Dependency with the MAFCore "Communicates" stereotype.
 */
public class Communicates extends TogafElement {

	public final static String STEREOTYPE_NAME = "Communicates";
	
	@Override
	public Dependency getElement() {
		return (Dependency) super.getElement();
	}

	/**
	 * Create a new Communicates in the 
	 * session's model.
	 * <p>
	 * @return a new Communicates instance
	 * @throws Exception
	 */
	public static Communicates create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		// Applied before instantiate so its check passes. This literal must stay equal to
		// STEREOTYPE_NAME and to the one checked in instantiate.
		e.addStereotype("MAFCore", "Communicates");
		return instantiate((Dependency) e);
	}

	protected Communicates(Dependency elt) {
		super(elt);
	}
	/**
	 * Get a Communicates instance corresponding to the given Dependency
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a Communicates instance
	 * @throws Exception 
	 */
	public static Communicates instantiate(Dependency elt) throws Exception {
		// A missing stereotype raises a plain Exception, not an ExtensionNotFoundException.
		if (!elt.isStereotyped("MAFCore", "Communicates")) {
			throw new Exception("Missing 'Communicates' stereotype");
		}
		return new Communicates(elt);
	}

}
