/*
 * Wraps a Modelio state machine diagram stereotyped "TogafProductLifeCycleDiagram" so module code
 * can handle it as a typed TOGAF diagram. canInstantiate decides whether an element qualifies.
 * create adds a new stereotyped diagram to the session model and passes it to instantiate, which
 * returns null on a mismatch; safeInstantiate throws instead. Equality and hashing follow the
 * wrapped element, and MdaTypes caches metamodel lookups on first use.
 */
package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.statemachinediagram;

import com.ralvodex.module.togafarchitect.api.structure.infrastructure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafProductLifeCycleDiagram extends TogafDiagram {
	public static final String STEREOTYPE_NAME = "TogafProductLifeCycleDiagram";

	protected TogafProductLifeCycleDiagram(StateMachineDiagram elt) {
		super(elt);
	}

	/**
	 * Null fails the instanceof test, so it yields false instead of throwing, and an element of
	 * another type is rejected before its stereotype is read.
	 */
	public static boolean canInstantiate(MObject elt) {
		return elt instanceof StateMachineDiagram && ((StateMachineDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	public static TogafProductLifeCycleDiagram create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StateMachineDiagram");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		// Routed through instantiate, so the result is null if the stereotype check fails on the
		// new element.
		return TogafProductLifeCycleDiagram.instantiate((StateMachineDiagram) e);
	}

	public static TogafProductLifeCycleDiagram instantiate(StateMachineDiagram obj) {
		return canInstantiate(obj) ? new TogafProductLifeCycleDiagram(obj) : null;
	}

	public static TogafProductLifeCycleDiagram safeInstantiate(StateMachineDiagram obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new TogafProductLifeCycleDiagram(obj);
		} else {
			throw new IllegalArgumentException("TogafProductLifeCycleDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact runtime classes must match, so a subclass wrapping the same diagram is never equal
		// to this one.
		if (getClass() != obj.getClass())
			return false;
		final TogafProductLifeCycleDiagram other = (TogafProductLifeCycleDiagram) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public StateMachineDiagram getElement() {
		return (StateMachineDiagram) super.getElement();
	}

	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		// Starting from 1 with prime 23, a null elt gives 23 and an element hash of 5 gives 23 + 5
		// = 28.
		result = prime * result + ((elt == null) ? 0 : elt.hashCode());

		return result;
	}

	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Looks up by fixed identifier in the context's session; the static block below runs this
		 * once when MdaTypes is first touched, so the module context must exist by then, and a
		 * later call reassigns all three fields.
		 */
		public static void init(IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "24411392-ab90-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static {
			// Initialize the caches
			init(TogafArchitectModule.getInstance().getModuleContext());
		}
	}
}
