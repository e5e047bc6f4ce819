/*
 * Wraps a UML Component stereotyped 'IntermediaryApplicationComponent', a subclass of
 * ServiceApplicationComponent. create() builds a new Component in the session model and stamps it
 * before the checked wrap. instantiate() lets existing elements be wrapped only when they already
 * carry this stereotype, and any other element makes it throw.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

	/**
	 * This is the default API implementation of 'IntermediaryApplicationComponent' stereotype.
	 */
public class IntermediaryApplicationComponent extends ServiceApplicationComponent {
		public static final String STEREOTYPE_NAME = "IntermediaryApplicationComponent";

		@Override
		public Component getElement() {
			return super.getElement();
		}
		
		public static IntermediaryApplicationComponent create() throws Exception {
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
			// This runs before instantiate() so that the stereotype check there passes.
			e.addStereotype("MAFCore","IntermediaryApplicationComponent");
			return instantiate((Component) e);
		}
		
		protected IntermediaryApplicationComponent(Component elt) {
			// This goes straight to the parent constructor, so no parent stereotype is checked.
			super(elt);
		}
		
		public static IntermediaryApplicationComponent instantiate(Component elt) throws Exception {
			if(!elt.isStereotyped("MAFCore","IntermediaryApplicationComponent"))
				throw new Exception("Missing 'IntermediaryApplicationComponent' stereotype");
			
			return new IntermediaryApplicationComponent(elt);
		}	
		
	}
