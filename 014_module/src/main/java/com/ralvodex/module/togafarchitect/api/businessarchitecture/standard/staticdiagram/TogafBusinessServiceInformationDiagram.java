/*
 * Wraps a Modelio static diagram stereotyped "TogafBusinessServiceInformationDiagram" as a
 * TogafDiagram. canInstantiate checks both the element's type and its stereotype. create makes a
 * new static diagram in the current session's model, stereotypes it and wraps it through
 * instantiate. instantiate signals a mismatch with null, while safeInstantiate throws
 * IllegalArgumentException. equals and hashCode depend only on the wrapped element. MdaTypes fills
 * its static lookups from the module context the first time it is touched.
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

public class TogafBusinessServiceInformationDiagram extends TogafDiagram {
	public static final String STEREOTYPE_NAME = "TogafBusinessServiceInformationDiagram";

	protected TogafBusinessServiceInformationDiagram(StaticDiagram elt) {
		super(elt);
	}

	public static boolean canInstantiate(MObject elt) {
		// Short-circuit order matters: the cast runs only after instanceof succeeds, so a
		// non-diagram or null argument never reaches isStereotyped.
		return elt instanceof StaticDiagram && ((StaticDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	public static TogafBusinessServiceInformationDiagram create() {
		// Depends on the module singleton already holding a context with an open modeling session;
		// otherwise this chain cannot reach the model.
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return TogafBusinessServiceInformationDiagram.instantiate((StaticDiagram) e);
	}

	public static TogafBusinessServiceInformationDiagram instantiate(StaticDiagram obj) {
		// Callers must handle null, which comes back for a null argument as well as for a wrongly
		// stereotyped one.
		return canInstantiate(obj) ? new TogafBusinessServiceInformationDiagram(obj) : null;
	}

	public static TogafBusinessServiceInformationDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new TogafBusinessServiceInformationDiagram(obj);
		} else {
			throw new IllegalArgumentException("TogafBusinessServiceInformationDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses exact class equality rather than instanceof, so wrappers of different types never
		// match even over one diagram.
		if (getClass() != obj.getClass())
			return false;
		final TogafBusinessServiceInformationDiagram other = (TogafBusinessServiceInformationDiagram) obj;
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
		// For an element whose hash is 10 this returns 23 * 1 + 10 = 33; a null elt returns 23.
		result = prime * result + ((elt == null) ? 0 : elt.hashCode());

		return result;
	}

	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		/**
		 * Called by the static initializer on first access to MdaTypes; calling it again with
		 * another context replaces all three cached values.
		 */
		public static void init(IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "1101070a-ab90-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static {
			// Initialize the caches
			init(TogafArchitectModule.getInstance().getModuleContext());
		}
	}
}
