/*
 * Wraps UML Ports stereotyped RequiredServiceAccess and, like ProvidedServiceAccess, extends
 * ServiceAccess, differing from it only in stereotype name and identifier. canInstantiate decides
 * whether a Port may be wrapped; instantiate reports a refusal as null, safeInstantiate as an
 * IllegalArgumentException, and create builds and stereotypes a new Port before delegating to
 * instantiate. Equality requires the same wrapper class and equal Ports.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.port;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Class holding the specific behaviors for ports stereotyped : RequiredServiceAccess
 */
public class RequiredServiceAccess extends ServiceAccess {
    
    public static final String STEREOTYPE_NAME = "RequiredServiceAccess";

	public static boolean canInstantiate(MObject elt) {
		// Short-circuit order matters: the instanceof test guards the cast to Port.
		return (elt instanceof Port
				&& (((Port) elt).isStereotyped("TogafArchitect", "RequiredServiceAccess")));
	}

	public static RequiredServiceAccess create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Port");
		// Adding the stereotype first is required, since instantiate re-checks it and would
		// otherwise return null.
		e.addStereotype("TogafArchitect", "RequiredServiceAccess");
		return RequiredServiceAccess.instantiate((Port) e);
	}

	public static RequiredServiceAccess instantiate(Port obj) {
		// Null is returned for a wrong element or stereotype, so callers must test the result.
		return canInstantiate(obj) ? new RequiredServiceAccess(obj) : null;
	}

	public static RequiredServiceAccess safeInstantiate(Port obj)
			throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new RequiredServiceAccess(obj);
		// Thrown rather than returning null, for callers that treat a mismatch as an error.
		throw new IllegalArgumentException("RequiredServiceAccess: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass comparison keeps a ProvidedServiceAccess or ServiceAccess wrapper from ever
		// equalling this one.
		if (getClass() != obj.getClass())
			return false;
		RequiredServiceAccess other = (RequiredServiceAccess) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Port getElement() {
		return super.getElement();
	}

	@Override
	public int hashCode() {
		// Element hash plus 23, or 23 alone when the element is null.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}

	protected RequiredServiceAccess(Port elt) {
		super(elt);
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		static {
			// Triggered the first time MdaTypes is initialized, reading the context from the
			// module singleton.
			MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
		}

		public static void init(IModuleContext ctx) {
			// The public STEREOTYPE_ELT is found by this class's own identifier; the other two
			// lookups are private to MdaTypes.
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "985276ba-ab91-11df-9861-0014224f9977");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}


}
