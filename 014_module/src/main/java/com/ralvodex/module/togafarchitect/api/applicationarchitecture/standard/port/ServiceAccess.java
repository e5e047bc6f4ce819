/*
 * Base wrapper for UML Ports stereotyped ServiceAccess, extended here by ProvidedServiceAccess and
 * RequiredServiceAccess. canInstantiate checks the Port type and the ServiceAccess stereotype
 * name, and instantiate, safeInstantiate and create all rely on it, returning null, throwing, or
 * creating a new stereotyped Port first. getElement narrows the stored element to Port for this
 * class and its subclasses. MdaTypes fetches model objects by identifier on first use.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.port;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Class holding the specific behaviors for ports stereotyped : ServiceAccess
 */
public class ServiceAccess extends BpmElement {
    
    public static final String STEREOTYPE_NAME = "ServiceAccess";

	public static boolean canInstantiate(MObject elt) {
		// A null or non-Port argument fails the instanceof test and returns false.
		return (elt instanceof Port
				&& (((Port) elt).isStereotyped("TogafArchitect", "ServiceAccess")));
	}

	public static ServiceAccess create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Port");
		// The stereotype must be in place before instantiate, or the new Port would be rejected
		// and null returned.
		e.addStereotype("TogafArchitect", "ServiceAccess");
		return ServiceAccess.instantiate((Port) e);
	}

	public static ServiceAccess instantiate(Port obj) {
		return canInstantiate(obj) ? new ServiceAccess(obj) : null;
	}

	public static ServiceAccess safeInstantiate(Port obj)
			throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new ServiceAccess(obj);
		// The exception message includes the offending object, printed as "null" when none was
		// given.
		throw new IllegalArgumentException("ServiceAccess: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Strict class test: a subclass wrapper around the same Port is never equal to a
		// ServiceAccess.
		if (getClass() != obj.getClass())
			return false;
		ServiceAccess other = (ServiceAccess) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Port getElement() {
		// Narrows BpmElement's result to Port; the two subclasses rely on this and return
		// super.getElement() without a cast.
		return (Port) super.getElement();
	}

	@Override
	public int hashCode() {
		// With element hash 12 the result is 35; with no element it is 23.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}

	protected ServiceAccess(Port elt) {
		// Protected so the two subclasses can chain to it; it performs no stereotype check itself.
		super(elt);
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		static {
			// Runs once per class load of MdaTypes, using the module singleton's context.
			MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
		}

		public static void init(IModuleContext ctx) {
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "7a6af0f2-ab91-11df-9861-0014224f9977");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}


}
