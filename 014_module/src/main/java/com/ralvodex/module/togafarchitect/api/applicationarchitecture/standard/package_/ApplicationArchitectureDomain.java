/*
 * Binds UML Packages carrying the ApplicationArchitectureDomain stereotype to a typed wrapper
 * derived from ApplicationArchitecture. Construction is gated by canInstantiate, which accepts
 * only a statik Package with that stereotype; instantiate turns a rejection into null,
 * safeInstantiate into an IllegalArgumentException, and create makes and stereotypes a fresh
 * Package before calling instantiate. Two wrappers are equal exactly when they are of the same
 * class and wrap equal Packages, and hashCode keeps to that rule. MdaTypes resolves this
 * stereotype and two related model objects by identifier once the nested class is first touched.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.package_;

import com.ralvodex.module.togafarchitect.api.structure.standard.package_.ApplicationArchitecture;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Class holding the specific behaviors for packages stereotyped : ApplicationArchitectureDomain
 */
public class ApplicationArchitectureDomain extends ApplicationArchitecture {
    
    public static final String STEREOTYPE_NAME = "ApplicationArchitectureDomain";

	public static boolean canInstantiate(MObject elt) {
		// The metaclass is written fully qualified because, with no import, a bare Package would
		// mean java.lang.Package.
		return (elt instanceof org.modelio.metamodel.uml.statik.Package
				&& (((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped("TogafArchitect", "ApplicationArchitectureDomain")));
	}

	public static ApplicationArchitectureDomain create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Package");
		// Stereotyping the new Package here is what lets the canInstantiate check inside
		// instantiate succeed.
		e.addStereotype("TogafArchitect", "ApplicationArchitectureDomain");
		return ApplicationArchitectureDomain.instantiate((org.modelio.metamodel.uml.statik.Package) e);
	}

	public static ApplicationArchitectureDomain instantiate(org.modelio.metamodel.uml.statik.Package obj) {
		// A null argument fails canInstantiate and so produces null instead of an exception.
		return canInstantiate(obj) ? new ApplicationArchitectureDomain(obj)
				: null;
	}

	public static ApplicationArchitectureDomain safeInstantiate(org.modelio.metamodel.uml.statik.Package obj)
			throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new ApplicationArchitectureDomain(obj);
		throw new IllegalArgumentException("ApplicationArchitectureDomain: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// A parent ApplicationArchitecture wrapper around the same Package fails this class test
		// and is not equal.
		if (getClass() != obj.getClass())
			return false;
		ApplicationArchitectureDomain other = (ApplicationArchitectureDomain) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public org.modelio.metamodel.uml.statik.Package getElement() {
		// The parent's getElement already returns the statik Package, so this override only
		// restates the type.
		return super.getElement();
	}

	@Override
	public int hashCode() {
		// An element hashing to 7 gives 30; a null element gives 23.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}

	/**
	 * Unchecked; subclasses may call it directly, while outside callers go through the validating
	 * factories.
	 */
	protected ApplicationArchitectureDomain(org.modelio.metamodel.uml.statik.Package elt) {
		super(elt);
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		static {
			// Runs on first use of MdaTypes, so the module singleton must already return a context
			// by then.
			MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
		}

		public static void init(IModuleContext ctx) {
			// Each lookup asks the session for an object of the given metaclass by identifier; the
			// MDAASSOCDEP identifiers here are the same ones used by the other wrappers in this
			// package group.
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "3d6f7e12-ab91-11df-9861-0014224f9977");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}


}
