/*
 * Wraps a Modelio static diagram stereotyped "TogafBusinessFootPrintDiagram" as a specialisation
 * of the functional decomposition wrapper. canInstantiate checks element type and stereotype.
 * create builds and stereotypes a new static diagram in the session model, then instantiate wraps
 * it or returns null, while safeInstantiate throws on a mismatch. These static methods hide the
 * parent's, so each class tests only its own stereotype.
 */
package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Reuses the parent's protected constructor, which passes the diagram on to BpmElement.
 */
public class TogafBusinessFootPrintDiagram extends TogafFunctionalDecompositionDiagram {
	public static final String STEREOTYPE_NAME = "TogafBusinessFootPrintDiagram";

	protected TogafBusinessFootPrintDiagram(StaticDiagram elt) {
		super(elt);
	}

	public static boolean canInstantiate(MObject elt) {
		// A diagram with only the parent's stereotype fails here, and null fails the instanceof
		// test.
		return elt instanceof StaticDiagram && ((StaticDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	public static TogafBusinessFootPrintDiagram create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return TogafBusinessFootPrintDiagram.instantiate((StaticDiagram) e);
	}

	public static TogafBusinessFootPrintDiagram instantiate(StaticDiagram obj) {
		return canInstantiate(obj) ? new TogafBusinessFootPrintDiagram(obj) : null;
	}

	public static TogafBusinessFootPrintDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
		if (canInstantiate(obj)) {
			return new TogafBusinessFootPrintDiagram(obj);
		} else {
			throw new IllegalArgumentException("TogafBusinessFootPrintDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Because the classes must be identical, this wrapper and a parent wrapper over the same
		// diagram compare unequal.
		final TogafBusinessFootPrintDiagram other = (TogafBusinessFootPrintDiagram) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	@Override
	public StaticDiagram getElement() {
		// No cast is needed here because the parent already narrows getElement to StaticDiagram.
		return super.getElement();
	}

	@Override
	public int hashCode() {
		final int prime = 23;
		int result = 1;
		// Same formula as the parent: 23 for a null elt, otherwise 23 plus the element's hash
		// code.
		result = prime * result + ((elt == null) ? 0 : elt.hashCode());

		return result;
	}

	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		public static void init(IModuleContext ctx) {
			// Resolved from the session when MdaTypes is first used; a null result is stored as
			// is, with no check here.
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "55da0417-d6c4-11df-ade8-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static {
			// Initialize the caches
			init(TogafArchitectModule.getInstance().getModuleContext());
		}
	}
}
