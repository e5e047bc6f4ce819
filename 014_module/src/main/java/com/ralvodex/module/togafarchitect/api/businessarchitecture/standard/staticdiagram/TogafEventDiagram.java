/*
 * Wraps a Modelio static diagram stereotyped "TogafEventDiagram" as a TogafDiagram. canInstantiate
 * tests the element's type and stereotype. create builds a new static diagram in the session
 * model, adds the stereotype and returns instantiate's result. instantiate yields null on a
 * mismatch, whereas safeInstantiate throws. equals and hashCode rest on the wrapped diagram, and
 * MdaTypes resolves its cached metamodel elements when first loaded.
 */
package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram;

import com.ralvodex.module.togafarchitect.api.structure.infrastructure.abstractdiagram.TogafDiagram;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafEventDiagram extends TogafDiagram {
	public static final String STEREOTYPE_NAME = "TogafEventDiagram";

	protected TogafEventDiagram(StaticDiagram elt) {
		super(elt);
	}

	public static boolean canInstantiate(MObject elt) {
		// Null or non-StaticDiagram input gives false before any stereotype lookup.
		return elt instanceof StaticDiagram && ((StaticDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	public static TogafEventDiagram create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		// The stereotype must be added before instantiate runs, since instantiate rejects an
		// unstereotyped diagram with null.
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return TogafEventDiagram.instantiate((StaticDiagram) e);
	}

	public static TogafEventDiagram instantiate(StaticDiagram obj) {
		return canInstantiate(obj) ? new TogafEventDiagram(obj) : null;
	}

	/**
	 * Use when a mismatch is a programming error; the message includes the element's string form.
	 */
	public static TogafEventDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new TogafEventDiagram(obj);
		} else {
			throw new IllegalArgumentException("TogafEventDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match means an instance of a subclass is never equal to this one, even for
		// one diagram.
		if (getClass() != obj.getClass())
			return false;
		final TogafEventDiagram other = (TogafEventDiagram) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public StaticDiagram getElement() {
		return (StaticDiagram) super.getElement();
	}

	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		// With elt hashing to 4 this gives 23 + 4 = 27; a null elt gives 23.
		result = prime * result + ((elt == null) ? 0 : elt.hashCode());

		return result;
	}

	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Runs once from the static initializer when MdaTypes is first accessed, so the module
		 * must already have a context; a later call overwrites the cached fields.
		 */
		public static void init(IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "ed5cdd82-ab8f-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static {
			// Initialize the caches
			init(TogafArchitectModule.getInstance().getModuleContext());
		}
	}
}
