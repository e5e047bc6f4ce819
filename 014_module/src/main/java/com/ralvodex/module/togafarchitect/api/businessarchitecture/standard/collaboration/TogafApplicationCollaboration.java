package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.collaboration;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import java.util.Objects;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Collaboration;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Collaboration of applications.
 */
public class TogafApplicationCollaboration extends BpmElement {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "TogafApplicationCollaboration";

	/**
	 * Returns true if obj can be instantiated.
	 * @param obj object to test, can be null
	 * @return true if obj is a Collaboration stereotyped TogafArchitect 'TogafApplicationCollaboration'
	 */
	public static boolean canInstantiate(MObject obj) {
		return obj instanceof Collaboration && ((ModelElement) obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	/**
	 * Creates a new Collaboration stereotyped 'TogafApplicationCollaboration'.
	 */
	public static TogafApplicationCollaboration create() {
		IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
		ModelElement e = (ModelElement) ctx.getModelingSession().getModel().createElement("Collaboration");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return TogafApplicationCollaboration.instantiate((Collaboration) e);
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, can be null
	 * @return wrapper instance, or null if obj is not instantiable
	 */
	public static TogafApplicationCollaboration instantiate(Collaboration obj) {
		return canInstantiate(obj) ? new TogafApplicationCollaboration(obj) : null;
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, cannot be null
	 * @return wrapper instance
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 */
	public static TogafApplicationCollaboration safeInstantiate(Collaboration obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new TogafApplicationCollaboration(obj);
		throw new IllegalArgumentException("TogafApplicationCollaboration: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public Collaboration getElement() {
		return (Collaboration) super.getElement();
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
		TogafApplicationCollaboration other = (TogafApplicationCollaboration) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Wraps the given Collaboration element.
	 */
	protected TogafApplicationCollaboration(Collaboration elt) {
		super(elt);
	}

	/**
	 * MDA types linked to TogafApplicationCollaboration.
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
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "a9fa96c0-918d-54cb-b315-3a811e356973");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}

}
