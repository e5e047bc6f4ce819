package com.ralvodex.module.togafarchitect.api.structure.infrastructure.matrixdefinition;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import java.util.Objects;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Generic flow matrix.
 */
public class FlowMatrix extends BpmElement {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "FlowMatrix";

	/**
	 * Returns true if obj can be instantiated.
	 * @param obj object to test, can be null
	 * @return true if obj is a MatrixDefinition stereotyped TogafArchitect 'FlowMatrix'
	 */
	public static boolean canInstantiate(MObject obj) {
		return obj instanceof MatrixDefinition && ((ModelElement) obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	/**
	 * Creates a new MatrixDefinition stereotyped 'FlowMatrix'.
	 */
	public static FlowMatrix create() {
		IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
		ModelElement e = (ModelElement) ctx.getModelingSession().getModel().createElement("MatrixDefinition");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return FlowMatrix.instantiate((MatrixDefinition) e);
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, can be null
	 * @return wrapper instance, or null if obj is not instantiable
	 */
	public static FlowMatrix instantiate(MatrixDefinition obj) {
		return canInstantiate(obj) ? new FlowMatrix(obj) : null;
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, cannot be null
	 * @return wrapper instance
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 */
	public static FlowMatrix safeInstantiate(MatrixDefinition obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new FlowMatrix(obj);
		throw new IllegalArgumentException("FlowMatrix: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public MatrixDefinition getElement() {
		return (MatrixDefinition) super.getElement();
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
		FlowMatrix other = (FlowMatrix) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Wraps the given MatrixDefinition element.
	 */
	protected FlowMatrix(MatrixDefinition elt) {
		super(elt);
	}

	/**
	 * MDA types linked to FlowMatrix.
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
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "c1ab3ae9-c8c3-59a0-908c-6ff43e97ab56");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}

}
