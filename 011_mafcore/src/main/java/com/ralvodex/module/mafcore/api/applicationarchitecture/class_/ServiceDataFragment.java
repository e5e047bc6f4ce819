/*
 * Wraps a UML Class stereotyped 'ServiceDataFragment'. The code is built like ServiceData but
 * checks its own stereotype. create() makes a Class in the session model and stamps it.
 * instantiate() rejects an element that lacks the stereotype by throwing a plain Exception, so a
 * successful wrap implies the stereotype was present.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.class_;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

	/**
	 * This is the default API implementation of 'ServiceDataFragment' stereotype.
	 */
public class ServiceDataFragment extends TogafElement {
		public static final String STEREOTYPE_NAME = "ServiceDataFragment";

		@Override
		public org.modelio.metamodel.uml.statik.Class getElement() {
			return (org.modelio.metamodel.uml.statik.Class) super.getElement();
		}
		
		public static ServiceDataFragment create() throws Exception {
			// The fully qualified Class name avoids a clash with java.lang.Class.
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Class");
			e.addStereotype("MAFCore","ServiceDataFragment");
			return instantiate((org.modelio.metamodel.uml.statik.Class) e);
		}
		
		protected ServiceDataFragment(org.modelio.metamodel.uml.statik.Class elt) {
			super(elt);
		}
		
		public static ServiceDataFragment instantiate(org.modelio.metamodel.uml.statik.Class elt) throws Exception {
			if(!elt.isStereotyped("MAFCore","ServiceDataFragment"))
				throw new Exception("Missing 'ServiceDataFragment' stereotype");
			
			return new ServiceDataFragment(elt);
		}	
		
	}
