/*
 * Wraps a UML Component stereotyped 'ServiceApplicationComponent' and is the common parent of the
 * entity, interaction, intermediary, process and public component wrappers. create() makes a
 * Component in the session model, stamps it and wraps it through instantiate(). Subclass
 * constructors chain through this one without running its stereotype check.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

	/**
	 * This is the default API implementation of 'ServiceApplicationComponent' stereotype.
	 */
public class ServiceApplicationComponent extends TogafApplicationComponent {
		/**
		 * The inherited accessors ignore this constant and keep using the
		 * TogafApplicationComponent name.
		 */
		public static final String STEREOTYPE_NAME = "ServiceApplicationComponent";

		@Override
		public Component getElement() {
			return super.getElement();
		}
		
		public static ServiceApplicationComponent create() throws Exception {
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
			e.addStereotype("MAFCore","ServiceApplicationComponent");
			return instantiate((Component) e);
		}
		
		protected ServiceApplicationComponent(Component elt) {
			// This is also the path the five subclasses take.
			super(elt);
		}
		
		public static ServiceApplicationComponent instantiate(Component elt) throws Exception {
			if(!elt.isStereotyped("MAFCore","ServiceApplicationComponent"))
				throw new Exception("Missing 'ServiceApplicationComponent' stereotype");
			
			return new ServiceApplicationComponent(elt);
		}	
		
	}
