package com.ralvodex.module.mafcore.api.businessarchitecture.collaboration;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Collaboration;

/**
 * Wraps a Collaboration with the MAFCore "TogafServiceContract" stereotype.
 * TogafApplicationCollaboration uses the same metaclass, so only the stereotype tells the two
 * apart.
 */
public class TogafServiceContract extends TogafElement {

	public final static String STEREOTYPE_NAME = "TogafServiceContract";
	
	@Override
	public Collaboration getElement() {
		return (Collaboration) super.getElement();
	}

	/**
	 * Create a new TogafServiceContract in the 
	 * session's model.
	 * <p>
	 * @return a new TogafServiceContract instance
	 * @throws Exception
	 */
	public static TogafServiceContract create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Collaboration");
		// This must precede instantiate, which would throw on an unstereotyped Collaboration.
		e.addStereotype("MAFCore", "TogafServiceContract");
		return instantiate((Collaboration) e);
	}

	protected TogafServiceContract(Collaboration elt) {
		super(elt);
	}
	/**
	 * Get a TogafServiceContract instance corresponding to the given Collaboration
	 * <p>
	 * This may fail is the given element does not have the required stereotype.
	 * <p>
	 * @param elt the ModelElement on which the stereotype is applied
	 * @return a TogafServiceContract instance
	 * @throws Exception 
	 */
	public static TogafServiceContract instantiate(Collaboration elt) throws Exception {
		// Rejects a Collaboration that carries only the TogafApplicationCollaboration stereotype.
		if (!elt.isStereotyped("MAFCore", "TogafServiceContract")) {
			throw new Exception("Missing 'TogafServiceContract' stereotype");
		}
		return new TogafServiceContract(elt);
	}

}
