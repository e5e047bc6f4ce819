package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.attribute;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ApplicationArchitectureAttribute extends BpmElement {

	public static final String STEREOTYPE_NAME = "ApplicationArchitectureAttribute";
	
	/**
	 * Test the instantiation compatibility of a model element with the TogafArchitect module.
	 * 
	 * @param elt element to test for instantiation.
	 * 
	 * @return <i>true</i> if the model element can be considered as a TogafArchitect element, <i>false</i> otherwise.
	 */
	public static boolean canInstantiate(MObject elt) {
		// Null fails the instanceof test, so null yields false. The element must be an Attribute
		// and carry the stereotype owned by module "TogafArchitect".
		return elt instanceof org.modelio.metamodel.uml.statik.Attribute &&
				((org.modelio.metamodel.uml.statik.Attribute) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	/**
	 * Create a new ApplicationArchitectureAttribute element.
	 *
	 * @return the created element.
	 */
	public static ApplicationArchitectureAttribute create() {
		// The metaclass name must match the type tested in canInstantiate, or the cast below
		// fails.
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Attribute");
		// This must come before instantiate, which would otherwise return null for the new
		// element.
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return instantiate((org.modelio.metamodel.uml.statik.Attribute) e); 
	}
	
	/**
	 * Try to instantiate the argument.
	 * 
	 * @param obj object to instantiate.
	 * 
	 * @return an instance of ApplicationArchitectureAttribute or <i>null</i> if the argument was not compatible with the ApplicationArchitectureAttribute type.
	 */
	public static ApplicationArchitectureAttribute instantiate (org.modelio.metamodel.uml.statik.Attribute obj) {
		// Returns null rather than throwing, so callers must check the result.
		return (canInstantiate(obj)) ? new ApplicationArchitectureAttribute(obj) : null;
	}
	
	/**
	 * Try to instantiate the argument.
	 * 
	 * @param obj object to instantiate.
	 * 
	 * @return an instance of ApplicationArchitectureAttribute.
	 * 
	 * @throws java.lang.IllegalArgumentException if the argument was not compatible with the ApplicationArchitectureAttribute type.
	 */
	public static ApplicationArchitectureAttribute safeInstantiate (org.modelio.metamodel.uml.statik.Attribute obj) throws IllegalArgumentException{
		if (canInstantiate(obj)) {
			return new ApplicationArchitectureAttribute(obj);
		}
		// Also thrown for null; the message then reads "Cannot instantiate null".
		throw new IllegalArgumentException("ApplicationArchitectureAttribute: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	/** 
	 * Constructor. Internal use only.
	 * 
	 * @param obj element to instantiate.
	 */
	protected ApplicationArchitectureAttribute(org.modelio.metamodel.uml.statik.Attribute obj) {
		super(obj);
	}
	
	
	
	
	@Override
    public org.modelio.metamodel.uml.statik.Attribute getElement() {
         // The cast holds because the only constructor takes an Attribute.
         return (org.modelio.metamodel.uml.statik.Attribute) super.getElement();
    }
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match means a subclass wrapper never equals this one, even on the same
		// element.
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		ApplicationArchitectureAttribute other = (ApplicationArchitectureAttribute) obj;
		return Objects.equals(getElement(), other.getElement());
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 23;
		// Depends only on the wrapped element, as equals does; a null element gives 23.
		return prime + (elt == null ? 0 : elt.hashCode());
		
	}
	
	 public static final class MdaTypes {
	
	    /*------------------------- Stereotypes definitions -------------------------*/
		/**
		 * Stereotype 'ApplicationArchitectureAttribute' itself.
		 */
		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;;
		
		/**
		 * MDA association dependency stereotype.
		 */
		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;;
		
	    /*------------------------- Tagged values definitions -----------------------*/
		/**
		 * Tag 'MDAAssocDep.role'.
		 */
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;;
	
	
		static {
			// Runs on first use of MdaTypes, so the module instance and its modeling session must
			// already exist then.
			init(TogafArchitectModule.getInstance().getModuleContext());
		}
		
	    /*------------------------- Initialization -----------------------------------*/
		/**
		 * Initialization.
		 *
		 * @param ctx the module context
		 */
		public static void init(IModuleContext ctx) {
			// init is public, so it can be run again to rebind these fields to another context's
			// session.
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "f8c9e24a-ab90-11df-9861-0014224f9977");
			
			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
	
        }

		
    }
    
}
