/*
 * Wraps a UML Component stereotyped 'ProcessApplicationComponent', a subclass of
 * ServiceApplicationComponent. create() makes a Component in the session model, adds the
 * stereotype and returns it through instantiate(). The class adds no tag or property accessors of
 * its own; level, size, benefits and complexity come from TogafApplicationComponent.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

	/**
	 * This is the default API implementation of 'ProcessApplicationComponent' stereotype.
	 */
public class ProcessApplicationComponent extends ServiceApplicationComponent {
		public static final String STEREOTYPE_NAME = "ProcessApplicationComponent";

		@Override
		public Component getElement() {
			return super.getElement();
		}
		
		public static ProcessApplicationComponent create() throws Exception {
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
			e.addStereotype("MAFCore","ProcessApplicationComponent");
			return instantiate((Component) e);
		}
		
		protected ProcessApplicationComponent(Component elt) {
			super(elt);
		}
		
		public static ProcessApplicationComponent instantiate(Component elt) throws Exception {
			// Only this stereotype is tested, not those of the parent classes.
			if(!elt.isStereotyped("MAFCore","ProcessApplicationComponent"))
				throw new Exception("Missing 'ProcessApplicationComponent' stereotype");
			
			return new ProcessApplicationComponent(elt);
		}	
		
	}
