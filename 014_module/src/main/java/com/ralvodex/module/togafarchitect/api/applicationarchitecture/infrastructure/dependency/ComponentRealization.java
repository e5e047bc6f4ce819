package com.ralvodex.module.togafarchitect.api.applicationarchitecture.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ComponentRealization extends BpmElement {

	public static final String STEREOTYPE_NAME = "ComponentRealization";
	
	/**
	 * Test the instantiation compatibility of a model element with the TogafArchitect module.
	 * 
	 * @param elt element to test for instantiation.
	 * 
	 * @return <i>true</i> if the model element can be considered as a TogafArchitect element, <i>false</i> otherwise.
	 */
	public static boolean canInstantiate(MObject elt) {
		// Null fails the instanceof test, so null yields false. The element must be a Dependency
		// and carry the stereotype owned by module "TogafArchitect".
		return elt instanceof org.modelio.metamodel.uml.infrastructure.Dependency &&
				((org.modelio.metamodel.uml.infrastructure.Dependency) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	/**
	 * Create a new ComponentRealization element.
	 *
	 * @return the created element.
	 */
	public static ComponentRealization create() {
		// The metaclass name must match the type tested in canInstantiate, or the cast below
		// fails.
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Dependency");
		// This must come before instantiate, which returns null for an element without this
		// stereotype.
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return instantiate((org.modelio.metamodel.uml.infrastructure.Dependency) e); 
	}
	
	/**
	 * Try to instantiate the argument.
	 * 
	 * @param obj object to instantiate.
	 * 
	 * @return an instance of ComponentRealization or <i>null</i> if the argument was not compatible with the ComponentRealization type.
	 */
	public static ComponentRealization instantiate (org.modelio.metamodel.uml.infrastructure.Dependency obj) {
		// Returns null rather than throwing, so callers must check the result.
		return (canInstantiate(obj)) ? new ComponentRealization(obj) : null;
	}
	
	/**
	 * Try to instantiate the argument.
	 * 
	 * @param obj object to instantiate.
	 * 
	 * @return an instance of ComponentRealization.
	 * 
	 * @throws java.lang.IllegalArgumentException if the argument was not compatible with the ComponentRealization type.
	 */
	public static ComponentRealization safeInstantiate (org.modelio.metamodel.uml.infrastructure.Dependency obj) throws IllegalArgumentException{
		if (canInstantiate(obj)) {
			return new ComponentRealization(obj);
		}
		// Also thrown for null; the message then reads "Cannot instantiate null".
		throw new IllegalArgumentException("ComponentRealization: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	/** 
	 * Constructor. Internal use only.
	 * 
	 * @param obj element to instantiate.
	 */
	protected ComponentRealization(org.modelio.metamodel.uml.infrastructure.Dependency obj) {
		super(obj);
	}
	
	
	
	
	@Override
    public org.modelio.metamodel.uml.infrastructure.Dependency getElement() {
         // The cast holds because the only constructor takes a Dependency.
         return (org.modelio.metamodel.uml.infrastructure.Dependency) super.getElement();
    }
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match keeps equality symmetric: a subclass wrapper never equals this one,
		// even on the same element.
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		ComponentRealization other = (ComponentRealization) obj;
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
		 * Stereotype 'ComponentRealization' itself.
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
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "6bffedd2-ab92-11df-9861-0014224f9977");
			
			// The MDAAssocDep stereotype and role tag ids are the same in every wrapper class
			// here.
			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
	
        }

		
    }
    
}
