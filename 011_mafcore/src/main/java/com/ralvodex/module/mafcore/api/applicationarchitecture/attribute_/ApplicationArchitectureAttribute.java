/*
 * Wraps a UML Attribute that carries the MAFCore 'ApplicationArchitectureAttribute' stereotype.
 * create() makes a new Attribute in the current modeling session's model, adds the stereotype, and
 * hands the element to instantiate(). instantiate() refuses any element without that stereotype,
 * and the protected constructor leaves these two methods as the way to build a wrapper from
 * outside.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.attribute_;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;

	/**
	 * This is the default API implementation of 'ApplicationArchitectureAttribute' stereotype.
	 */
public class ApplicationArchitectureAttribute extends TogafElement {
		public static final String STEREOTYPE_NAME = "ApplicationArchitectureAttribute";

		@Override
		public Attribute getElement() {
			// The constructor only accepts an Attribute, which this cast relies on.
			return (Attribute) super.getElement();
		}
		
		public static ApplicationArchitectureAttribute create() throws Exception {
			ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Attribute");
			// This must come before instantiate(); without it the stereotype check there would
			// throw.
			e.addStereotype("MAFCore","ApplicationArchitectureAttribute");
			return instantiate((Attribute) e);
		}
		
		protected ApplicationArchitectureAttribute(Attribute elt) {
			super(elt);
		}
		
		public static ApplicationArchitectureAttribute instantiate(Attribute elt) throws Exception {
			if(!elt.isStereotyped("MAFCore","ApplicationArchitectureAttribute"))
				throw new Exception("Missing 'ApplicationArchitectureAttribute' stereotype");
			
			return new ApplicationArchitectureAttribute(elt);
		}	
		
	}
