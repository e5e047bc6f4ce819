/*
 * Wraps UML Ports stereotyped ProvidedServiceAccess, with the ServiceAccess wrapper as its parent.
 * canInstantiate tests for this stereotype by name, and the three factories depend on it:
 * instantiate and create return null on failure while safeInstantiate throws. Because these static
 * factories hide those of ServiceAccess, the type returned depends on the class named at the call
 * site. MdaTypes holds model objects resolved by identifier when first used.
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
 * Class holding the specific behaviors for ports stereotyped : ProvidedServiceAccess
 */
public class ProvidedServiceAccess extends ServiceAccess {
    
    public static final String STEREOTYPE_NAME = "ProvidedServiceAccess";

	public static boolean canInstantiate(MObject elt) {
		// Only the stereotype name given here is tested; the Port check comes first so null is
		// rejected without a cast.
		return (elt instanceof Port
				&& (((Port) elt).isStereotyped("TogafArchitect", "ProvidedServiceAccess")));
	}

	public static ProvidedServiceAccess create() {
		// A new Port is created through the module's session by metaclass name and stereotyped
		// before wrapping.
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Port");
		e.addStereotype("TogafArchitect", "ProvidedServiceAccess");
		return ProvidedServiceAccess.instantiate((Port) e);
	}

	public static ProvidedServiceAccess instantiate(Port obj) {
		// A Port without this stereotype yields null, not an exception.
		return canInstantiate(obj) ? new ProvidedServiceAccess(obj) : null;
	}

	public static ProvidedServiceAccess safeInstantiate(Port obj)
			throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new ProvidedServiceAccess(obj);
		throw new IllegalArgumentException("ProvidedServiceAccess: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match means a ServiceAccess and a ProvidedServiceAccess around the same Port
		// are not equal.
		if (getClass() != obj.getClass())
			return false;
		ProvidedServiceAccess other = (ProvidedServiceAccess) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Port getElement() {
		// ServiceAccess.getElement already casts to Port, so none is needed here.
		return super.getElement();
	}

	@Override
	public int hashCode() {
		// A null element hashes to 23; one hashing to 40 gives 63.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}

	protected ProvidedServiceAccess(Port elt) {
		super(elt);
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		static {
			MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
		}

		public static void init(IModuleContext ctx) {
			// STEREOTYPE_ELT is the only public lookup; the identifier differs from the
			// ServiceAccess and RequiredServiceAccess ones.
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "8cabe2b2-ab91-11df-9861-0014224f9977");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}


}
