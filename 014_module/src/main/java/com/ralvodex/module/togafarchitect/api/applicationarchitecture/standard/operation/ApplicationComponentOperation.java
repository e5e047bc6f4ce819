/*
 * Wraps a UML Operation that carries the TogafArchitect ApplicationComponentOperation stereotype
 * in a BpmElement, giving callers a typed handle on it. Every path to an instance goes through
 * canInstantiate: instantiate returns null on a mismatch, safeInstantiate throws, and create first
 * builds a new Operation through the module's modeling session and stereotypes it. Equality and
 * hashing follow the wrapped element. The nested MdaTypes class looks up model objects by fixed
 * identifiers when it is first initialized.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.operation;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Class holding the specific behaviors for operations stereotyped : ApplicationComponentOperation
 */
public class ApplicationComponentOperation extends BpmElement {
    
    /**
     * canInstantiate and create pass their own string literals, not this constant, so renaming the
     * stereotype means changing all three.
     */
    public static final String STEREOTYPE_NAME = "ApplicationComponentOperation";

	/**
	 * instanceof is tested first, so a null or non-Operation argument gives false before any cast
	 * is tried.
	 */
	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof Operation
				&& (((Operation) elt).isStereotyped("TogafArchitect", "ApplicationComponentOperation")));
	}

	public static ApplicationComponentOperation create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Operation");
		// The stereotype must be added before instantiate runs; without it canInstantiate would
		// reject the new Operation and create would return null.
		e.addStereotype("TogafArchitect", "ApplicationComponentOperation");
		return ApplicationComponentOperation.instantiate((Operation) e);
	}

	public static ApplicationComponentOperation instantiate(Operation obj) {
		return canInstantiate(obj) ? new ApplicationComponentOperation(obj)
				: null;
	}

	public static ApplicationComponentOperation safeInstantiate(Operation obj)
			throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new ApplicationComponentOperation(obj);
		throw new IllegalArgumentException("ApplicationComponentOperation: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison: an instance of any subclass is never equal to this one, even
		// when it wraps the same Operation.
		if (getClass() != obj.getClass())
			return false;
		ApplicationComponentOperation other = (ApplicationComponentOperation) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Operation getElement() {
		// Narrows BpmElement's result to Operation, which is the type the constructor accepts.
		return (Operation) super.getElement();
	}

	@Override
	public int hashCode() {
		// Offset by 23, so a null element hashes to 23 and an element with hash 100 gives 123;
		// equal elements give equal hashes.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}

	/**
	 * The constructor makes no check of its own; the static factories validate before calling it.
	 */
	protected ApplicationComponentOperation(Operation elt) {
		super(elt);
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		static {
			// Runs once, when MdaTypes is first initialized, taking the context from the module
			// singleton.
			MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
		}

		public static void init(IModuleContext ctx) {
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "22048a12-ab91-11df-9861-0014224f9977");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}


}
