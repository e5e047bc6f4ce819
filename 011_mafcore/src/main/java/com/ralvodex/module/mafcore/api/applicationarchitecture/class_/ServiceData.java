/*
 * Wraps a UML Class stereotyped 'ServiceData' from the MAFCore module. create() makes a new Class
 * in the session model, adds the stereotype, and then passes the Class through instantiate(), the
 * same check any caller with an existing element must pass. The new Class gets no owner or name
 * here.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.class_;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

	/**
	 * This is the default API implementation of 'ServiceData' stereotype.
	 */
public class ServiceData extends TogafElement {
		public static final String STEREOTYPE_NAME = "ServiceData";

		@Override
		public org.modelio.metamodel.uml.statik.Class getElement() {
			return (org.modelio.metamodel.uml.statik.Class) super.getElement();
		}
		
		public static ServiceData create() throws Exception {
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Class");
			// Must precede instantiate(), which throws on an element without this stereotype.
			e.addStereotype("MAFCore","ServiceData");
			return instantiate((org.modelio.metamodel.uml.statik.Class) e);
		}
		
		protected ServiceData(org.modelio.metamodel.uml.statik.Class elt) {
			super(elt);
		}
		
		public static ServiceData instantiate(org.modelio.metamodel.uml.statik.Class elt) throws Exception {
			if(!elt.isStereotyped("MAFCore","ServiceData"))
				throw new Exception("Missing 'ServiceData' stereotype");
			
			return new ServiceData(elt);
		}	
		
	}
