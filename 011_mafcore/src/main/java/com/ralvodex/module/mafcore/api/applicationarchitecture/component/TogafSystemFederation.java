package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

/**
 * Wraps a Component carrying the MAFCore TogafSystemFederation stereotype; obtain one through
 * create or instantiate, which check that stereotype.
 */
public class TogafSystemFederation extends SystemApplicationComponent {

	// Stereotype name
	public static final String STEREOTYPE_NAME = "TogafSystemFederation";

	@Override
	public Component getElement() {
		return super.getElement();
	}

	/**
	 * TogafSystemFederation MDA stereotype creator.
	 *
	 * @return an instance of TogafSystemFederation.
	 * @throws Exception if the creation failed.
	 */
	public static TogafSystemFederation create() throws Exception {
		// The metaclass name must match the Component cast, or the cast throws ClassCastException.
		Component e = (Component) ((ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component"));
		// Added before instantiate, which throws when the stereotype is absent.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return TogafSystemFederation.instantiate(e);
	}

	/**
	 * TogafSystemFederation MDA stereotype constructor.
	 *
	 * @param component the component.
	 */
	protected TogafSystemFederation(Component component) {
		// No stereotype check here; callers must have made it.
		super(component);
	}

	/**
	 * Static instantiator that checks UML stereotype is present.
	 *
	 * @param component the component.
	 * @return an instance of TogafSystemFederation.
	 * @throws Exception if no TogafSystemFederation stereotype is present.
	 */
	public static TogafSystemFederation instantiate(Component component) throws Exception {
		 if ( Boolean.valueOf(component.isStereotyped("MAFCore", STEREOTYPE_NAME)).booleanValue()) {
			return new TogafSystemFederation(component);
		}
		  
		throw new Exception("Missing '" + STEREOTYPE_NAME +"' stereotype");
	}
	

}
