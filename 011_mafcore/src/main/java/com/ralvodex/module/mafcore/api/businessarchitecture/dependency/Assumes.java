package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps a Dependency carrying the MAFCore "Assumes" stereotype.
 */
public class Assumes extends TogafElement {

	public final static String STEREOTYPE_NAME = "Assumes";
	
	@Override
	public Dependency getElement() {
		return (Dependency) super.getElement();
	}

	/**
	 * Create a new Assumes in the 
	 * session's model.
	 * <p>
	 * @return a new Assumes instance
	 * @throws Exception
	 */
	public static Assumes create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		// The stereotype goes on before instantiate, which would otherwise throw.
		e.addStereotype("MAFCore", "Assumes");
		return instantiate((Dependency) e);
	}

	protected Assumes(Dependency elt) {
		// This constructor skips the stereotype check, so callers outside subclasses should use
		// create or instantiate.
		super(elt);
	}
	/**
	 * Get a Assumes instance corresponding to the given Dependency
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a Assumes instance
	 * @throws Exception 
	 */
	public static Assumes instantiate(Dependency elt) throws Exception {
		// Several wrappers share the Dependency metaclass, so this check is what separates them.
		if (!elt.isStereotyped("MAFCore", "Assumes")) {
			throw new Exception("Missing 'Assumes' stereotype");
		}
		return new Assumes(elt);
	}

}
