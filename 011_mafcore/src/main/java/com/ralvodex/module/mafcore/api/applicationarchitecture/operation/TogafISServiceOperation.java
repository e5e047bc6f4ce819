package com.ralvodex.module.mafcore.api.applicationarchitecture.operation;

import com.ralvodex.module.mafcore.api.businessarchitecture.operation.TogafServiceOperation;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;

/**
 * Wraps an Operation carrying the MAFCore TogafISServiceOperation stereotype; obtain one through
 * create or instantiate, which check that stereotype.
 */
public class TogafISServiceOperation extends TogafServiceOperation {

	// Stereotype name
	public static final String STEREOTYPE_NAME = "TogafISServiceOperation";

	@Override
	public Operation getElement() {
		return super.getElement();
	}

	/**
	 * TogafISServiceOperation MDA stereotype creator.
	 *
	 * @return an instance of TogafISServiceOperation.
	 * @throws Exception if the creation failed.
	 */
	public static TogafISServiceOperation create() throws Exception {
		// The metaclass name must match the Operation cast, or the cast throws ClassCastException.
		Operation e = (Operation) ((ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Operation"));
		// Added before instantiate, which throws when the stereotype is absent.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return TogafISServiceOperation.instantiate(e);
	}

	/**
	 * TogafISServiceOperation MDA stereotype constructor.
	 *
	 * @param operation the operation.
	 */
	protected TogafISServiceOperation(Operation operation) {
		super(operation);
	}

	/**
	 * Static instantiator that checks UML stereotype is present.
	 *
	 * @param operation the operation.
	 * @return an instance of TogafISServiceOperation.
	 * @throws Exception if no TogafISServiceOperation stereotype is present.
	 */
	public static TogafISServiceOperation instantiate(Operation operation) throws Exception {
		 // Checks only this exact MAFCore stereotype name; a null operation throws
		 // NullPointerException here.
		 if ( Boolean.valueOf(operation.isStereotyped("MAFCore", STEREOTYPE_NAME)).booleanValue()) {
			return new TogafISServiceOperation(operation);
		}
		  
		throw new Exception("Missing '" + STEREOTYPE_NAME +"' stereotype");
	}
	

}
