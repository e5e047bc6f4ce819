package com.ralvodex.module.mafcore.api.applicationarchitecture.interface_;

import com.ralvodex.module.mafcore.api.businessarchitecture.interface_.TogafService;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Interface;

/**
 * Wraps an Interface carrying the MAFCore TogafISService stereotype; obtain one through create or
 * instantiate, which check that stereotype.
 */
public class TogafISService extends TogafService {

	// Stereotype name
	public static final String STEREOTYPE_NAME = "TogafISService";

	@Override
	public Interface getElement() {
		return super.getElement();
	}

	/**
	 * TogafISService MDA stereotype creator.
	 *
	 * @return an instance of TogafISService.
	 * @throws Exception if the creation failed.
	 */
	public static TogafISService create() throws Exception {
		// The metaclass name must match the Interface cast, or the cast throws ClassCastException.
		Interface e = (Interface) ((ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Interface"));
		// Added before instantiate, which throws when the stereotype is absent.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return TogafISService.instantiate(e);
	}

	/**
	 * TogafISService MDA stereotype constructor.
	 *
	 * @param interface_ the interface_.
	 */
	protected TogafISService(Interface interface_) {
		// No stereotype check here; callers must have made it.
		super(interface_);
	}

	/**
	 * Static instantiator that checks UML stereotype is present.
	 *
	 * @param interface_ the interface_.
	 * @return an instance of TogafISService.
	 * @throws Exception if no TogafISService stereotype is present.
	 */
	public static TogafISService instantiate(Interface interface_) throws Exception {
		 if ( Boolean.valueOf(interface_.isStereotyped("MAFCore", STEREOTYPE_NAME)).booleanValue()) {
			return new TogafISService(interface_);
		}
		  
		throw new Exception("Missing '" + STEREOTYPE_NAME +"' stereotype");
	}
	

}
