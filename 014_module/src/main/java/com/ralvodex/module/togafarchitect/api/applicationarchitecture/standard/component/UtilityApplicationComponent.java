package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Utility Application Component.
 */
public class UtilityApplicationComponent extends ServiceApplicationComponent {

	/**
	 * The stereotype for this kind of element
	 */
	public static final String STEREOTYPE_NAME = "UtilityApplicationComponent";

	/**
	 * Tells if a MObject can be represented by a UtilityApplicationComponent.
	 * @param elt - a modelio element.
	 */
	public static boolean canInstantiate(MObject elt) {
		// Matches by module and stereotype name strings, so it does not touch MdaTypes and works
		// before that class is loaded. A null or non-Component argument gives false.
		return (elt instanceof Component) && ((Component) elt).isStereotyped("TogafArchitect", "UtilityApplicationComponent");
	}

	/**
	 * Instantiates a new UtilityApplicationComponent.
	 * Creates a new Component UML element with the stereotype "UtilityApplicationComponent".
	 */
	public static UtilityApplicationComponent create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
			.getModuleContext()
			.getModelingSession()
			.getModel()
			.createElement("Component");

		e.addStereotype("TogafArchitect", "UtilityApplicationComponent");

		// instantiate rechecks the stereotype, so create returns null rather than a wrapper if the
		// check does not pass after addStereotype.
		return UtilityApplicationComponent.instantiate((Component) e);
	}

	/**
	 * Try to cast the given element to a UtilityApplicationComponent.
	 * @param obj - a modelio element.
	 */
	public static UtilityApplicationComponent instantiate(Component obj) {
		// Null or mismatched input gives null; use safeInstantiate to get an exception instead.
		return canInstantiate (obj) ? new UtilityApplicationComponent(obj) : null;
	}

	/**
	 * Try to cast the given element to a UtilityApplicationComponent.
	 * @param obj - a modelio element.
	 * @throws IllegalArgumentException if the given element is not instantiable.
	 */
	public static UtilityApplicationComponent safeInstantiate(Component obj) throws IllegalArgumentException {
		if (canInstantiate (obj))
			return new UtilityApplicationComponent(obj);
		// Also reached for null, since instanceof is false on null; the message then reads "Cannot
		// instantiate null".
		throw new IllegalArgumentException("UtilityApplicationComponent: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	/**
	 * Check if this object is equal to another object.
	 * Both objects must be of exactly the same class and wrap the same element.
	 * @param obj - Another object (may be null).
	 * @return 'True' if the both objects are the same or reference the same element.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match: a wrapper of a subclass or superclass type is never equal to this
		// one, even around the same element.
		if (this.getClass() != obj.getClass())
			return false;
		final UtilityApplicationComponent other = (UtilityApplicationComponent) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Get the proxied element.
	 * @return the element wrapped by this proxy.
	 */
	@Override
	public Component getElement() {
		return super.getElement();
	}

	/**
	 * Hash value computed from the wrapped element.
	 */
	@Override
	public int hashCode() {
		// Based only on the wrapped element, like equals; a null element gives 23.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	/**
	 * MDA types linked to UtilityApplicationComponent.
	 */
	public static final class MdaTypes {

		/**
		 * The stereotype of this kind of element
		 */
		public static Stereotype STEREOTYPE_ELT;
		
		/**
		 * The type of the 'dependency' meta association with this element
		 */
		private static Stereotype MDAASSOCDEP;
		
		/**
		 * The type of the tagged value 'role' of an element 'dependency'
		 */
		private static TagType MDAASSOCDEP_ROLE;
		
		/**
		 * Static Initializer
		 */
		static {
			// Runs once, on first access to any MdaTypes member, so the module instance and its
			// context must exist by then. Call init again to reload the types from another
			// session.
			init(TogafArchitectModule.getInstance()
					.getModuleContext());
		}

		/**
		 * Reload all MDA type attributes.
		 * @param ctx the module context used to find MDA types in Modelio base.
		 */
		public static void init(IModuleContext ctx) {

			UtilityApplicationComponent.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession()
					.findElementById(Stereotype.class, "4d78ab02-ab92-11df-9861-0014224f9977");
			
			UtilityApplicationComponent.MdaTypes.MDAASSOCDEP = ctx.getModelingSession()
					.findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e"); 
			
			UtilityApplicationComponent.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession()
					.findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd"); 
			
		}
	}
	
	/**
	 * Wraps the given Component element.
	 */
	protected UtilityApplicationComponent(Component elt) {
		super(elt);
	}
	
}
