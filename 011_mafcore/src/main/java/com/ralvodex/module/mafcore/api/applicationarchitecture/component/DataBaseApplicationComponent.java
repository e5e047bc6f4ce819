/*
 * Wraps a UML Component stereotyped 'DataBaseApplicationComponent' and adds nothing beyond
 * creation and a checked wrap to what it inherits from TogafApplicationComponent. create() makes a
 * Component in the session model, stamps the stereotype and passes the Component through
 * instantiate(), which throws if the element does not report that stereotype.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

	/**
	 * This is the default API implementation of 'DataBaseApplicationComponent' stereotype.
	 */
public class DataBaseApplicationComponent extends TogafApplicationComponent {
		/**
		 * This hides the parent's constant. The inherited benefits, complexity, level and size
		 * accessors still look up the 'TogafApplicationComponent' stereotype.
		 */
		public static final String STEREOTYPE_NAME = "DataBaseApplicationComponent";

		@Override
		public Component getElement() {
			// No cast is needed, since the parent already returns Component.
			return super.getElement();
		}
		
		public static DataBaseApplicationComponent create() throws Exception {
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
			e.addStereotype("MAFCore","DataBaseApplicationComponent");
			return instantiate((Component) e);
		}
		
		protected DataBaseApplicationComponent(Component elt) {
			super(elt);
		}
		
		public static DataBaseApplicationComponent instantiate(Component elt) throws Exception {
			if(!elt.isStereotyped("MAFCore","DataBaseApplicationComponent"))
				throw new Exception("Missing 'DataBaseApplicationComponent' stereotype");
			
			return new DataBaseApplicationComponent(elt);
		}	
		
	}
