package com.ralvodex.module.mafcore.api.businessarchitecture.actor;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Only the 'TogafActor' stereotype is checked. This instantiate hides the parent's, so
 * 'OrganizationParticipant' is not required on the element.
 */
public class TogafActor extends OrganizationParticipant {
	
	/**
	 * Name of the stereotype 'TogafActor' defined on Actor
	 */
	public final static String STEREOTYPE_NAME = "TogafActor";
	
	/**
	 * Returns the modeled element extended with the 'TogafActor' stereotype.
	 * @return the 'TogafActor' stereotype base element.
	 */
	@Override
	public Actor getElement() {
		// The cast always succeeds because the base field is declared as Actor.
		return super.getElement();
	}
	
	/**
	 * Creates a new Actor and applies the 'TogafActor' stereotype to it.
	 */
	public static TogafActor create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule
				.getInstance().getModuleContext().getModelingSession().getModel()
				.createElement("Actor");
		// STEREOTYPE_NAME resolves to this class's constant, hiding the parent's, so 'TogafActor'
		// is the stereotype applied.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return instantiate((Actor) e);
	}
	
	/**
	 * Constructor from a stereotyped Actor.
	 *
	 * @param elt the stereotyped element
	 */
	protected TogafActor(Actor elt) {
		super(elt);
	}
	
	/**
	 * Instantiation method from a stereotyped Actor.
	 *
	 * @param elt the stereotyped element
	 * @throws Exception - In case the given element is not stereotyped.
	 */
	public static TogafActor instantiate(Actor elt) throws Exception {
		if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME)) {
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		}
		return new TogafActor(elt);
	}
	
	
}
