/*
 * Wraps a UML Component stereotyped 'InteractionApplicationComponent', a subclass of
 * ServiceApplicationComponent. create() makes a Component in the session model, adds the
 * stereotype and wraps the Component through instantiate(). instantiate() throws a plain Exception
 * when the element lacks that stereotype, so only stamped elements become wrappers.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

	/**
	 * This is the default API implementation of 'InteractionApplicationComponent' stereotype.
	 */
public class InteractionApplicationComponent extends ServiceApplicationComponent {
		/**
		 * The property accessors it inherits use the parent's stereotype name, not this one.
		 */
		public static final String STEREOTYPE_NAME = "InteractionApplicationComponent";

		@Override
		public Component getElement() {
			return super.getElement();
		}
		
		public static InteractionApplicationComponent create() throws Exception {
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
			e.addStereotype("MAFCore","InteractionApplicationComponent");
			// The cast is safe here because createElement was asked for a Component.
			return instantiate((Component) e);
		}
		
		protected InteractionApplicationComponent(Component elt) {
			super(elt);
		}
		
		public static InteractionApplicationComponent instantiate(Component elt) throws Exception {
			if(!elt.isStereotyped("MAFCore","InteractionApplicationComponent"))
				throw new Exception("Missing 'InteractionApplicationComponent' stereotype");
			
			return new InteractionApplicationComponent(elt);
		}	
		
	}
