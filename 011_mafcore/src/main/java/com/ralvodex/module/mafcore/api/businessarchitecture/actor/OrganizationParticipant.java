package com.ralvodex.module.mafcore.api.businessarchitecture.actor;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps an Actor. This class's instantiate accepts only elements with the
 * 'OrganizationParticipant' stereotype. Subclass instances reach the protected constructor through
 * their own check and need not carry this stereotype.
 */
public class OrganizationParticipant {
	
	/**
	 * Name of the stereotype 'OrganizationParticipant' defined on Actor
	 */
	public final static String STEREOTYPE_NAME = "OrganizationParticipant";
	
	/**
	 * Modeled element extended with the 'OrganizationParticipant' stereotype.
	 */
	protected final Actor elt;
	
	/**
	 * Returns the modeled element extended with the 'OrganizationParticipant' stereotype.
	 * @return the 'OrganizationParticipant' stereotype base element.
	 */
	public Actor getElement() {
		return this.elt;
	}
	
	/**
	 * Creates a new Actor and applies the 'OrganizationParticipant' stereotype to it.
	 */
	public static OrganizationParticipant create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule
				.getInstance().getModuleContext().getModelingSession().getModel()
				.createElement("Actor");
		// The stereotype has to be applied before instantiate, whose check would otherwise throw.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return instantiate((Actor) e);
	}
	
	/**
	 * Constructor from a stereotyped Actor.
	 *
	 * @param elt the stereotyped element
	 */
	protected OrganizationParticipant(Actor elt) {
		this.elt = elt;
	}
	
	/**
	 * Instantiation method from a stereotyped Actor.
	 *
	 * @param elt the stereotyped element
	 * @throws Exception - In case the given element is not stereotyped.
	 */
	public static OrganizationParticipant instantiate(Actor elt) throws Exception {
		// A null elt fails here with NullPointerException rather than the declared Exception.
		if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME)) {
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		}
		return new OrganizationParticipant(elt);
	}
	
	
}
