package com.ralvodex.module.mafcore.api.businessarchitecture.actor;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Only 'TogafInternalActor' is checked. 'TogafActor' and 'OrganizationParticipant' need not be
 * present on the element.
 */
public class TogafInternalActor extends TogafActor {
	
	/**
	 * Name of the stereotype 'TogafInternalActor' defined on Actor
	 */
	public final static String STEREOTYPE_NAME = "TogafInternalActor";
	
	/**
	 * Returns the modeled element extended with the 'TogafInternalActor' stereotype.
	 * @return the 'TogafInternalActor' stereotype base element.
	 */
	@Override
	public Actor getElement() {
		return super.getElement();
	}
	
	/**
	 * Creates a new Actor and applies the 'TogafInternalActor' stereotype to it.
	 */
	public static TogafInternalActor create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule
				.getInstance().getModuleContext().getModelingSession().getModel()
				.createElement("Actor");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		// This calls this class's static instantiate, not TogafActor's, so the check matches the
		// stereotype just added.
		return instantiate((Actor) e);
	}
	
	/**
	 * Constructor from a stereotyped Actor.
	 *
	 * @param elt the stereotyped element
	 */
	protected TogafInternalActor(Actor elt) {
		super(elt);
	}
	
	/**
	 * Instantiation method from a stereotyped Actor.
	 *
	 * @param elt the stereotyped element
	 * @throws Exception - In case the given element is not stereotyped.
	 */
	public static TogafInternalActor instantiate(Actor elt) throws Exception {
		// A null elt throws NullPointerException here instead of the declared Exception.
		if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME)) {
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		}
		return new TogafInternalActor(elt);
	}
	
	
}
