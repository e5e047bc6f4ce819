package com.ralvodex.module.mafcore.api.businessarchitecture.actor;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Only 'TogafInternalRole' is checked, not 'TogafRole'. The property accessors inherited from
 * TogafRole still look up the 'TogafRole' stereotype on the element.
 */
public class TogafInternalRole extends TogafRole {
	
	/**
	 * Name of the stereotype 'TogafInternalRole' defined on Actor
	 */
	public final static String STEREOTYPE_NAME = "TogafInternalRole";
	
	/**
	 * Returns the modeled element extended with the 'TogafInternalRole' stereotype.
	 * @return the 'TogafInternalRole' stereotype base element.
	 */
	@Override
	public Actor getElement() {
		// The cast always succeeds since the field is declared as Actor.
		return super.getElement();
	}
	
	/**
	 * Creates a new Actor and applies the 'TogafInternalRole' stereotype to it.
	 */
	public static TogafInternalRole create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule
				.getInstance().getModuleContext().getModelingSession().getModel()
				.createElement("Actor");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		// This resolves to this class's instantiate, so the stereotype added just above is the one
		// checked.
		return instantiate((Actor) e);
	}
	
	/**
	 * Constructor from a stereotyped Actor.
	 *
	 * @param elt the stereotyped element
	 */
	protected TogafInternalRole(Actor elt) {
		super(elt);
	}
	
	/**
	 * Instantiation method from a stereotyped Actor.
	 *
	 * @param elt the stereotyped element
	 * @throws Exception - In case the given element is not stereotyped.
	 */
	public static TogafInternalRole instantiate(Actor elt) throws Exception {
		if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME)) {
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		}
		return new TogafInternalRole(elt);
	}
	
	
}
