package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import java.util.Objects;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Processing diagram.
 */
public class TogafProcessingDiagram extends TogafPlatformDecompositionDiagram {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "TogafProcessingDiagram";

	/**
	 * Returns true if obj can be instantiated.
	 * @param obj object to test, can be null
	 * @return true if obj is a StaticDiagram stereotyped TogafArchitect 'TogafProcessingDiagram'
	 */
	public static boolean canInstantiate(MObject obj) {
		return obj instanceof StaticDiagram && ((ModelElement) obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	/**
	 * Creates a new StaticDiagram stereotyped 'TogafProcessingDiagram'.
	 */
	public static TogafProcessingDiagram create() {
		IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
		ModelElement e = (ModelElement) ctx.getModelingSession().getModel().createElement("StaticDiagram");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return TogafProcessingDiagram.instantiate((StaticDiagram) e);
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, can be null
	 * @return wrapper instance, or null if obj is not instantiable
	 */
	public static TogafProcessingDiagram instantiate(StaticDiagram obj) {
		return canInstantiate(obj) ? new TogafProcessingDiagram(obj) : null;
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, cannot be null
	 * @return wrapper instance
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 */
	public static TogafProcessingDiagram safeInstantiate(StaticDiagram obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new TogafProcessingDiagram(obj);
		throw new IllegalArgumentException("TogafProcessingDiagram: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public StaticDiagram getElement() {
		return super.getElement();
	}

	@Override
	public int hashCode() {
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TogafProcessingDiagram other = (TogafProcessingDiagram) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Wraps the given StaticDiagram element.
	 */
	protected TogafProcessingDiagram(StaticDiagram elt) {
		super(elt);
	}

	/**
	 * MDA types linked to TogafProcessingDiagram.
	 */
	public static final class MdaTypes {

		/**
		 * The stereotype of this kind of element
		 */
		public static Stereotype STEREOTYPE_ELT;

		/**
		 * The type of the 'dependency' meta association with this element
		 */
		private static Stereotype MDAASSOCDEP;

		/**
		 * The type of the tagged value 'role' of an element 'dependency'
		 */
		private static TagType MDAASSOCDEP_ROLE;

		static {
			init(TogafArchitectModule.getInstance().getModuleContext());
		}

		/**
		 * Reload all MDA type attributes.
		 * @param ctx the module context used to find MDA types in Modelio base.
		 */
		public static void init(IModuleContext ctx) {
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "bd5f3c89-929b-5990-aba5-ff2e6072201a");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}

}
