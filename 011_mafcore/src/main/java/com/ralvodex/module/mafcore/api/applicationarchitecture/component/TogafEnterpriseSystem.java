package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

/**
 * Wraps a Component carrying the MAFCore TogafEnterpriseSystem stereotype; obtain one through
 * create or instantiate, which check that stereotype.
 */
public class TogafEnterpriseSystem extends SystemApplicationComponent {

	// Stereotype name
	public static final String STEREOTYPE_NAME = "TogafEnterpriseSystem";

	@Override
	public Component getElement() {
		return super.getElement();
	}

	/**
	 * TogafEnterpriseSystem MDA stereotype creator.
	 *
	 * @return an instance of TogafEnterpriseSystem.
	 * @throws Exception if the creation failed.
	 */
	public static TogafEnterpriseSystem create() throws Exception {
		// The metaclass name must match the Component cast, or the cast throws ClassCastException.
		Component e = (Component) ((ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component"));
		// The stereotype must be added before instantiate, which throws without it.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return TogafEnterpriseSystem.instantiate(e);
	}

	/**
	 * TogafEnterpriseSystem MDA stereotype constructor.
	 *
	 * @param component the component.
	 */
	protected TogafEnterpriseSystem(Component component) {
		// No stereotype check here; callers must have made it.
		super(component);
	}

	/**
	 * Static instantiator that checks UML stereotype is present.
	 *
	 * @param component the component.
	 * @return an instance of TogafEnterpriseSystem.
	 * @throws Exception if no TogafEnterpriseSystem stereotype is present.
	 */
	public static TogafEnterpriseSystem instantiate(Component component) throws Exception {
		 if ( Boolean.valueOf(component.isStereotyped("MAFCore", STEREOTYPE_NAME)).booleanValue()) {
			return new TogafEnterpriseSystem(component);
		}
		  
		throw new Exception("Missing '" + STEREOTYPE_NAME +"' stereotype");
	}
	

}
