/*
 * Wraps a UML Component stereotyped 'PublicApplicationComponent', a subclass of
 * ServiceApplicationComponent. create() builds and stamps a new Component in the session model and
 * then returns it through instantiate(). instantiate() throws unless the element carries this
 * stereotype. The created Component receives no owner or name here.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

	/**
	 * This is the default API implementation of 'PublicApplicationComponent' stereotype.
	 */
public class PublicApplicationComponent extends ServiceApplicationComponent {
		public static final String STEREOTYPE_NAME = "PublicApplicationComponent";

		@Override
		public Component getElement() {
			// TogafApplicationComponent has already narrowed the return type to Component.
			return super.getElement();
		}
		
		public static PublicApplicationComponent create() throws Exception {
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
			e.addStereotype("MAFCore","PublicApplicationComponent");
			return instantiate((Component) e);
		}
		
		protected PublicApplicationComponent(Component elt) {
			super(elt);
		}
		
		public static PublicApplicationComponent instantiate(Component elt) throws Exception {
			// A plain Exception is used, so callers must catch Exception.
			if(!elt.isStereotyped("MAFCore","PublicApplicationComponent"))
				throw new Exception("Missing 'PublicApplicationComponent' stereotype");
			
			return new PublicApplicationComponent(elt);
		}	
		
	}
