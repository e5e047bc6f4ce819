package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps a Dependency with the MAFCore "Part" stereotype. It holds the element in its own field
 * rather than extending TogafElement.
 */
public class Part {

	public final static String STEREOTYPE_NAME = "Part";
	protected final Dependency elt;
	
	public Dependency getElement() {
		return elt;
	}

	/**
	 * Create a new Part in the 
	 * session's model.
	 * <p>
	 * @return a new Part instance
	 * @throws Exception
	 */
	public static Part create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		// This must precede instantiate, whose check would otherwise throw.
		e.addStereotype("MAFCore", "Part");
		return instantiate((Dependency) e);
	}

	protected Part(Dependency elt) {
		// Stored without any stereotype check.
		this.elt = elt;
	}
	/**
	 * Get a Part instance corresponding to the given Dependency
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a Part instance
	 * @throws Exception 
	 */
	public static Part instantiate(Dependency elt) throws Exception {
		if (!elt.isStereotyped("MAFCore", "Part")) {
			throw new Exception("Missing 'Part' stereotype");
		}
		return new Part(elt);
	}

}
