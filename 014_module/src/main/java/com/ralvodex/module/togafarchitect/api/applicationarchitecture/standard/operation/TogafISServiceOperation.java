/*
 * Gives typed access to Operations stereotyped TogafISServiceOperation, building on the
 * TogafServiceOperation wrapper it extends. A caller gets an instance from create, instantiate or
 * safeInstantiate; each builds the wrapper only after canInstantiate confirms both the Operation
 * type and this exact stereotype name, and they differ only in what happens on a mismatch. The
 * static factories hide the parent's, so calling them through this class yields this type.
 * MdaTypes resolves this stereotype plus a further stereotype and a tag type by fixed identifiers
 * on first use.
 */
package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.operation;

import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.operation.TogafServiceOperation;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Class holding the specific behaviors for operations stereotyped : TogafISServiceOperation
 */
public class TogafISServiceOperation extends TogafServiceOperation {
    
    public static final String STEREOTYPE_NAME = "TogafISServiceOperation";

	public static boolean canInstantiate(MObject elt) {
		return (elt instanceof Operation
				&& (((Operation) elt).isStereotyped("TogafArchitect", "TogafISServiceOperation")));
	}

	public static TogafISServiceOperation create() {
		// The element is requested by metaclass name through the module singleton's session, then
		// cast to the Operation type that canInstantiate tests.
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Operation");
		e.addStereotype("TogafArchitect", "TogafISServiceOperation");
		return TogafISServiceOperation.instantiate((Operation) e);
	}

	public static TogafISServiceOperation instantiate(Operation obj) {
		// Returns null rather than throwing on a mismatch, so callers must check the result.
		return canInstantiate(obj) ? new TogafISServiceOperation(obj) : null;
	}

	public static TogafISServiceOperation safeInstantiate(Operation obj)
			throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new TogafISServiceOperation(obj);
		// The message embeds the argument's string form, so a null argument shows as "null".
		throw new IllegalArgumentException("TogafISServiceOperation: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// With getClass equality, a plain TogafServiceOperation around the same Operation is never
		// equal to this wrapper.
		if (getClass() != obj.getClass())
			return false;
		TogafISServiceOperation other = (TogafISServiceOperation) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Operation getElement() {
		// No cast is needed because the parent's getElement already returns Operation.
		return super.getElement();
	}

	@Override
	public int hashCode() {
		// A null element hashes to 23; an element hashing to 5 gives 28.
		return 23 + (this.elt == null ? 0 : this.elt.hashCode());
	}

	protected TogafISServiceOperation(Operation elt) {
		super(elt);
	}

	public static final class MdaTypes {

		public static Stereotype STEREOTYPE_ELT;

		private static Stereotype MDAASSOCDEP;

		private static TagType MDAASSOCDEP_ROLE;

		static {
			// Evaluated when MdaTypes is first used, so the module instance and its context must
			// already be available then.
			MdaTypes.init(TogafArchitectModule.getInstance().getModuleContext());
		}

		public static void init(IModuleContext ctx) {
			// Only STEREOTYPE_ELT is public; the other two fields are private and assigned only in
			// this method.
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "c4d4ae82-ab90-11df-9861-0014224f9977");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}


}
