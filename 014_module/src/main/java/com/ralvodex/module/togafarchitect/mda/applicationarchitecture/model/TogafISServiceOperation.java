/*
 * Creates or binds a UML Operation for a TOGAF IS service operation, built on the
 * business-architecture service operation wrapper.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.model;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.mda.businessarchitecture.model.TogafServiceOperation;
import com.ralvodex.module.togafarchitect.mda.common.model.ModelUtils;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

import org.modelio.metamodel.uml.statik.Operation;

public class TogafISServiceOperation extends TogafServiceOperation {

	/**
	 * Instance a creation
	 */
	public TogafISServiceOperation() {
		// The new operation goes to the parent's Operation constructor, and the stereotype and
		// localized name are then applied to this.element, so they must follow super.
		super(TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createOperation());
		
		ModelUtils.setStereotype(this.element, "TogafArchitect", "TogafISServiceOperation");
		element.setName(ProfileI18nPatterns.getName("TogafISServiceOperation"));  
	}

	/**
	 * Binding
	 * @param element Operation which represents the TOGAF IS service operation
	 */
	public TogafISServiceOperation(Operation element) {
		super(element);
	}
	
	
}
