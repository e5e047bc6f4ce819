/*
 * Wraps a UML Component stereotyped 'EntityApplicationComponent'. The class sits under
 * ServiceApplicationComponent and therefore inherits TogafApplicationComponent's tag and property
 * accessors. create() builds and stamps a new Component in the session model, then goes through
 * instantiate(). instantiate() checks only this stereotype.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.component;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;

	/**
	 * This is the default API implementation of 'EntityApplicationComponent' stereotype.
	 */
public class EntityApplicationComponent extends ServiceApplicationComponent {
		public static final String STEREOTYPE_NAME = "EntityApplicationComponent";

		@Override
		public Component getElement() {
			// The Component return type comes from TogafApplicationComponent, so no cast is
			// needed.
			return super.getElement();
		}
		
		public static EntityApplicationComponent create() throws Exception {
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
			e.addStereotype("MAFCore","EntityApplicationComponent");
			return instantiate((Component) e);
		}
		
		protected EntityApplicationComponent(Component elt) {
			// This chains up without running ServiceApplicationComponent's own stereotype check.
			super(elt);
		}
		
		public static EntityApplicationComponent instantiate(Component elt) throws Exception {
			if(!elt.isStereotyped("MAFCore","EntityApplicationComponent"))
				throw new Exception("Missing 'EntityApplicationComponent' stereotype");
			
			return new EntityApplicationComponent(elt);
		}	
		
	}
