/*
 * Wraps a Modelio static diagram stereotyped "TogafFunctionalDecompositionDiagram" as a
 * BpmElement, not a TogafDiagram. It is also the parent of TogafBusinessFootPrintDiagram, which
 * supplies its own static methods for its own stereotype. canInstantiate gates wrapping. create
 * adds and stereotypes a new static diagram in the session model, then wraps it through
 * instantiate. instantiate returns null on a mismatch and safeInstantiate throws. Equality and
 * hashing follow the wrapped element, and MdaTypes loads its lookups once on first use.
 */
package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafFunctionalDecompositionDiagram extends BpmElement {
	public static final String STEREOTYPE_NAME = "TogafFunctionalDecompositionDiagram";

	/**
	 * Protected so the footprint subclass can call it; outside code goes through instantiate,
	 * safeInstantiate or create.
	 */
	protected TogafFunctionalDecompositionDiagram(StaticDiagram elt) {
		super(elt);
	}

	public static boolean canInstantiate(MObject elt) {
		// Checks only this stereotype, so a diagram carrying just the footprint stereotype returns
		// false here.
		return elt instanceof StaticDiagram && ((StaticDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	public static TogafFunctionalDecompositionDiagram create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		// Returns null if the new element fails the stereotype check in instantiate.
		return TogafFunctionalDecompositionDiagram.instantiate((StaticDiagram) e);
	}

	public static TogafFunctionalDecompositionDiagram instantiate(StaticDiagram obj) {
		return canInstantiate(obj) ? new TogafFunctionalDecompositionDiagram(obj) : null;
	}

	public static TogafFunctionalDecompositionDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new TogafFunctionalDecompositionDiagram(obj);
		} else {
			throw new IllegalArgumentException("TogafFunctionalDecompositionDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact runtime classes must match, so a footprint wrapper and this wrapper over the same
		// diagram are unequal.
		if (this.getClass() != obj.getClass())
			return false;
		final TogafFunctionalDecompositionDiagram other = (TogafFunctionalDecompositionDiagram) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public StaticDiagram getElement() {
		// Narrows the inherited element to StaticDiagram, which the constructor's parameter type
		// guarantees when built here.
		return (StaticDiagram) super.getElement();
	}

	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		// 23 when elt is null, else 23 plus its hash code; e.g. a hash of 2 gives 25.
		result = prime * result + ((elt == null) ? 0 : elt.hashCode());

		return result;
	}

	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Resolved by identifier from the context's session by the static initializer on first
		 * access; a later call reassigns all three fields.
		 */
		public static void init(IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "435d2b5a-ab86-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static {
			// Initialize the caches
			init(TogafArchitectModule.getInstance().getModuleContext());
		}
	}
}
