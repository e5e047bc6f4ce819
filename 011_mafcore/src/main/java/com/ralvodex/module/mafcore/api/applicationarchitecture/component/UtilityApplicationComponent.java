package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

/**
 * Wraps a Component carrying the MAFCore UtilityApplicationComponent stereotype; obtain one
 * through create or instantiate, which check that stereotype.
 */
public class UtilityApplicationComponent extends ServiceApplicationComponent {

	// Stereotype name
	public static final String STEREOTYPE_NAME = "UtilityApplicationComponent";

	@Override
	public Component getElement() {
		return super.getElement();
	}

	/**
	 * UtilityApplicationComponent MDA stereotype creator.
	 *
	 * @return an instance of UtilityApplicationComponent.
	 * @throws Exception if the creation failed.
	 */
	public static UtilityApplicationComponent create() throws Exception {
		// The metaclass name must match the Component cast, or the cast throws ClassCastException.
		Component e = (Component) ((ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component"));
		// Added before instantiate, which throws when the stereotype is absent.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return UtilityApplicationComponent.instantiate(e);
	}

	/**
	 * UtilityApplicationComponent MDA stereotype constructor.
	 *
	 * @param component the component.
	 */
	protected UtilityApplicationComponent(Component component) {
		super(component);
	}

	/**
	 * Static instantiator that checks UML stereotype is present.
	 *
	 * @param component the component.
	 * @return an instance of UtilityApplicationComponent.
	 * @throws Exception if no UtilityApplicationComponent stereotype is present.
	 */
	public static UtilityApplicationComponent instantiate(Component component) throws Exception {
		 // A null component throws NullPointerException here rather than the missing-stereotype
		 // Exception.
		 if ( Boolean.valueOf(component.isStereotyped("MAFCore", STEREOTYPE_NAME)).booleanValue()) {
			return new UtilityApplicationComponent(component);
		}
		  
		throw new Exception("Missing '" + STEREOTYPE_NAME +"' stereotype");
	}
	

}
