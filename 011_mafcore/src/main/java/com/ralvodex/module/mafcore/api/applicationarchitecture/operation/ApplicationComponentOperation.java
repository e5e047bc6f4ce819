package com.ralvodex.module.mafcore.api.applicationarchitecture.operation;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Operation;

/**
 * Wraps an Operation carrying the MAFCore ApplicationComponentOperation stereotype; obtain one
 * through create or instantiate, which check that stereotype.
 */
public class ApplicationComponentOperation extends TogafElement {

	// Stereotype name
	public static final String STEREOTYPE_NAME = "ApplicationComponentOperation";

	@Override
	public Operation getElement() {
		// The cast relies on the wrapped element being the Operation given to the constructor.
		return (Operation) super.getElement();
	}

	/**
	 * ApplicationComponentOperation MDA stereotype creator.
	 *
	 * @return an instance of ApplicationComponentOperation.
	 * @throws Exception if the creation failed.
	 */
	public static ApplicationComponentOperation create() throws Exception {
		// The metaclass name must match the Operation cast, or the cast throws ClassCastException.
		Operation e = (Operation) ((ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Operation"));
		// Added before instantiate, which throws when the stereotype is absent.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return ApplicationComponentOperation.instantiate(e);
	}

	/**
	 * ApplicationComponentOperation MDA stereotype constructor.
	 *
	 * @param operation the operation.
	 */
	protected ApplicationComponentOperation(Operation operation) {
		super(operation);
	}

	/**
	 * Static instantiator that checks UML stereotype is present.
	 *
	 * @param operation the operation.
	 * @return an instance of ApplicationComponentOperation.
	 * @throws Exception if no ApplicationComponentOperation stereotype is present.
	 */
	public static ApplicationComponentOperation instantiate(Operation operation) throws Exception {
		 if ( Boolean.valueOf(operation.isStereotyped("MAFCore", STEREOTYPE_NAME)).booleanValue()) {
			return new ApplicationComponentOperation(operation);
		}
		  
		throw new Exception("Missing '" + STEREOTYPE_NAME +"' stereotype");
	}
	

}
