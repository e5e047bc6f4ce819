package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.interface_;

import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafService;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wrapper around a UML Interface stereotyped TogafISService, built on TogafService.
 */
public class TogafISService extends TogafService {

	/**
	 * The stereotype for this kind of element
	 */
	public static final String STEREOTYPE_NAME = "TogafISService";

	/**
	 * Tells if a MObject can be represented by a TogafISService.
	 * @param elt - a modelio element.
	 */
	public static boolean canInstantiate(MObject elt) {
		// Name-string check only, so MdaTypes is not loaded; false for null or a non-Interface.
		return (elt instanceof Interface) && ((Interface) elt).isStereotyped("TogafArchitect", "TogafISService");
	}

	/**
	 * Instantiates a new TogafISService.
	 * Creates a new Interface UML element with the stereotype "TogafISService".
	 */
	public static TogafISService create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
			.getModuleContext()
			.getModelingSession()
			.getModel()
			.createElement("Interface");

		e.addStereotype("TogafArchitect", "TogafISService");

		// Null if the stereotype check fails after addStereotype.
		return TogafISService.instantiate((Interface) e);
	}

	/**
	 * Try to cast the given element to a TogafISService.
	 * @param obj - a modelio element.
	 */
	public static TogafISService instantiate(Interface obj) {
		return canInstantiate (obj) ? new TogafISService(obj) : null;
	}

	/**
	 * Try to cast the given element to a TogafISService.
	 * @param obj - a modelio element.
	 * @throws IllegalArgumentException if the given element is not instantiable.
	 */
	public static TogafISService safeInstantiate(Interface obj) throws IllegalArgumentException {
		if (canInstantiate (obj))
			return new TogafISService(obj);
		// Also thrown for null input, since instanceof is false on null.
		throw new IllegalArgumentException("TogafISService: Cannot instantiate " + obj + ": wrong element type or stereotype");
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
		// Exact class match: a TogafService or other wrapper class around the same element is
		// never equal to this one.
		if (this.getClass() != obj.getClass())
			return false;
		final TogafISService other = (TogafISService) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Get the proxied element.
	 * @return the element wrapped by this proxy.
	 */
	@Override
	public Interface getElement() {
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
	 * MDA types linked to TogafISService.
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
			// Runs on first access to any MdaTypes member; the module context must exist by then.
			// init can be called again to reload.
			init(TogafArchitectModule.getInstance()
					.getModuleContext());
		}

		/**
		 * Reload all MDA type attributes.
		 * @param ctx the module context used to find MDA types in Modelio base.
		 */
		public static void init(IModuleContext ctx) {

			// Found by a fixed id rather than by name, so the id must match the module's profile.
			TogafISService.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession()
					.findElementById(Stereotype.class, "ab03cda2-ab90-11df-9861-0014224f9977");
			
			TogafISService.MdaTypes.MDAASSOCDEP = ctx.getModelingSession()
					.findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e"); 
			
			TogafISService.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession()
					.findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd"); 
			
		}
	}
	
	/**
	 * Wraps the given Interface element.
	 */
	protected TogafISService(Interface elt) {
		super(elt);
	}
	
}
