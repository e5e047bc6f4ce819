package com.ralvodex.module.mafcore.api.businessarchitecture.dependency;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps a Dependency carrying the MAFCore "Initiator" stereotype.
 */
public class Initiator extends TogafElement {

	public final static String STEREOTYPE_NAME = "Initiator";
	
	@Override
	public Dependency getElement() {
		return (Dependency) super.getElement();
	}

	/**
	 * Create a new Initiator in the 
	 * session's model.
	 * <p>
	 * @return a new Initiator instance
	 * @throws Exception
	 */
	public static Initiator create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		// Added before instantiate so that its stereotype check passes on the new element.
		e.addStereotype("MAFCore", "Initiator");
		return instantiate((Dependency) e);
	}

	protected Initiator(Dependency elt) {
		// No check happens here; the Initiator stereotype is enforced only by instantiate.
		super(elt);
	}
	/**
	 * Get a Initiator instance corresponding to the given Dependency
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a Initiator instance
	 * @throws Exception 
	 */
	public static Initiator instantiate(Dependency elt) throws Exception {
		// Other Dependency wrappers share this metaclass, so the stereotype is the only
		// distinction.
		if (!elt.isStereotyped("MAFCore", "Initiator")) {
			throw new Exception("Missing 'Initiator' stereotype");
		}
		return new Initiator(elt);
	}

}
