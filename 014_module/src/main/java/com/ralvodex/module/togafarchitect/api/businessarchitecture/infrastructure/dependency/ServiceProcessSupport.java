package com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wraps a Dependency that carries the TogafArchitect 'ServiceProcessSupport' stereotype; instances
 * come only from the static factories below.
 */
public class ServiceProcessSupport extends BpmElement  {

	/**
	 * Return the Dependency.
	 * @return Dependency
	 */
	@Override
	public Dependency getElement() {
		// The cast holds because the only constructor accepts a Dependency.
		return (Dependency) super.getElement();
	}

	/**
	 * Returns true if obj can be instantiated.
	 * @param obj object to test, can be null
	 * @return true if obj is a Dependency and stereotyped 'ServiceProcessSupport'
	 */
	public static boolean canInstantiate(MObject obj) {
		// A null obj fails the instanceof test, so null gives false.
		return (obj instanceof Dependency) && ((Dependency)obj).isStereotyped("TogafArchitect",STEREOTYPE_NAME);
	}

	public static ServiceProcessSupport create() {
		IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
		ModelElement e = (ModelElement)ctx.getModelingSession().getModel().createElement("Dependency");
		// The stereotype must be added before instantiate, which rechecks it and would otherwise
		// return null.
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return ServiceProcessSupport.instantiate((Dependency)e);
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, can be null
	 * @return wrapper instance
	 */
	public static ServiceProcessSupport instantiate(Dependency obj) {
		// Returns null for null or for a wrongly typed or stereotyped element.
		return canInstantiate(obj) ? new ServiceProcessSupport (obj) : null;
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, cannot be null
	 * @return wrapper instance
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 */
	public static ServiceProcessSupport safeInstantiate(Dependency obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new ServiceProcessSupport (obj);
		throw new IllegalArgumentException("ServiceProcessSupport: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	/**
	 * Stereotype name.
	 */
	public final static String STEREOTYPE_NAME = "ServiceProcessSupport";


	@Override
	public int hashCode() {
		// Matches equals: wrappers of the same element get the same hash.
		return 23 + ((this.elt==null) ? 0 : this.elt.hashCode());
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass wrapper never equals a ServiceProcessSupport over the
		// same element.
		if (getClass() != obj.getClass())
			return false;
		ServiceProcessSupport other = (ServiceProcessSupport) obj;
		return Objects.equals(getElement(), other.getElement());
	}


	/**
	 * Internal use.
	 */
	protected ServiceProcessSupport(Dependency elt) {
		super(elt);
	}


	/**
	 * TypeProvider MDA types.
	 */
	public static final class MdaTypes {
		/**
		 * First access to MdaTypes runs init from the static block; the module context must exist
		 * by then.
		 */
		public static Stereotype STEREOTYPE_ELT;


		/**
		 * Metamodel types initializer used in static initializer.
		 */
		public static void init(IModuleContext ctx) {
			// init can be called again to reload these types from another context.
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "1a59b07a-ab85-11df-9861-0014224f9977");

			MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static { init(TogafArchitectModule.getInstance().getModuleContext()); }


		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
	}

}
