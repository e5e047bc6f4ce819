/*
 * Wraps a Modelio static diagram stereotyped "TogafDataSecurityDiagram" as a TogafDiagram.
 * canInstantiate accepts only such diagrams. create adds a fresh static diagram to the session
 * model, stereotypes it and wraps it via instantiate. instantiate returns null when the check
 * fails, and safeInstantiate throws IllegalArgumentException in that case. Wrappers compare and
 * hash by the diagram they hold, and MdaTypes loads its metamodel references once the class is
 * first used.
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

public class TogafDataSecurityDiagram extends TogafDiagram {
	public static final String STEREOTYPE_NAME = "TogafDataSecurityDiagram";

	protected TogafDataSecurityDiagram(StaticDiagram elt) {
		super(elt);
	}

	public static boolean canInstantiate(MObject elt) {
		// A null argument or any element that is not a StaticDiagram returns false without its
		// stereotypes being consulted.
		return elt instanceof StaticDiagram && ((StaticDiagram) elt).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	public static TogafDataSecurityDiagram create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		// Because instantiate repeats the check, create can return null rather than a wrapper if
		// the new element does not pass it.
		return TogafDataSecurityDiagram.instantiate((StaticDiagram) e);
	}

	public static TogafDataSecurityDiagram instantiate(StaticDiagram obj) {
		return canInstantiate(obj) ? new TogafDataSecurityDiagram(obj) : null;
	}

	public static TogafDataSecurityDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
		// Throws, instead of returning null, so a wrong element fails at this call rather than at
		// a later dereference.
		if (canInstantiate(obj)) {
			return new TogafDataSecurityDiagram(obj);
		} else {
			throw new IllegalArgumentException("TogafDataSecurityDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass comparison keeps equals symmetric between this class and any subclass.
		if (getClass() != obj.getClass())
			return false;
		final TogafDataSecurityDiagram other = (TogafDataSecurityDiagram) obj;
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
		// Yields 23 when elt is null, otherwise 23 plus the element's hash, e.g. 23 + 7 = 30.
		result = prime * result + ((elt == null) ? 0 : elt.hashCode());

		return result;
	}

	public static final class MdaTypes {
		public static Stereotype STEREOTYPE_ELT;
		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;

		public static void init(IModuleContext ctx) {
			// Stereotype and tag type are found by identifier in the given context's session; the
			// static block performs this on first access.
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "abd8aae2-ab87-11df-9861-0014224f9977");
			MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static {
			// Initialize the caches
			init(TogafArchitectModule.getInstance().getModuleContext());
		}
	}
}
