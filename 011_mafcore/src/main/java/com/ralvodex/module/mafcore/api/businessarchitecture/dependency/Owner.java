package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps a Dependency carrying the MAFCore "Owner" stereotype.
 */
public class Owner extends TogafElement {

	public final static String STEREOTYPE_NAME = "Owner";
	
	@Override
	public Dependency getElement() {
		return (Dependency) super.getElement();
	}

	/**
	 * Create a new Owner in the 
	 * session's model.
	 * <p>
	 * @return a new Owner instance
	 * @throws Exception
	 */
	public static Owner create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		// The stereotype must be applied before instantiate, which throws without it.
		e.addStereotype("MAFCore", "Owner");
		return instantiate((Dependency) e);
	}

	protected Owner(Dependency elt) {
		// Skips the stereotype check; create and instantiate are the checked entry points.
		super(elt);
	}
	/**
	 * Get a Owner instance corresponding to the given Dependency
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a Owner instance
	 * @throws Exception 
	 */
	public static Owner instantiate(Dependency elt) throws Exception {
		// A null elt fails here with a NullPointerException.
		if (!elt.isStereotyped("MAFCore", "Owner")) {
			throw new Exception("Missing 'Owner' stereotype");
		}
		return new Owner(elt);
	}

}
