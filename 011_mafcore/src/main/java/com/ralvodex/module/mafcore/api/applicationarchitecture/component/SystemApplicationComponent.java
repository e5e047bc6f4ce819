/*
 * Wraps a UML Component stereotyped 'SystemApplicationComponent', a direct subclass of
 * TogafApplicationComponent. create() builds a Component in the session model, adds the stereotype
 * and returns it through instantiate(). instantiate() rejects an element without the stereotype by
 * throwing a plain Exception.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

	/**
	 * This is the default API implementation of 'SystemApplicationComponent' stereotype.
	 */
public class SystemApplicationComponent extends TogafApplicationComponent {
		public static final String STEREOTYPE_NAME = "SystemApplicationComponent";

		@Override
		public Component getElement() {
			// No cast is needed because the parent already returns Component.
			return super.getElement();
		}
		
		public static SystemApplicationComponent create() throws Exception {
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
			e.addStereotype("MAFCore","SystemApplicationComponent");
			return instantiate((Component) e);
		}
		
		protected SystemApplicationComponent(Component elt) {
			super(elt);
		}
		
		public static SystemApplicationComponent instantiate(Component elt) throws Exception {
			// Only this stereotype is tested; TogafApplicationComponent's stereotype is not
			// required.
			if(!elt.isStereotyped("MAFCore","SystemApplicationComponent"))
				throw new Exception("Missing 'SystemApplicationComponent' stereotype");
			
			return new SystemApplicationComponent(elt);
		}	
		
	}
