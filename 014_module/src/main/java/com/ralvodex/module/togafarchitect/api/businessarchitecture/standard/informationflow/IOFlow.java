package com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.informationflow;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import java.util.Objects;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Input/output flow: an InformationFlow, or a Dependency of a model older than 4.0.0 (the migration turns those into InformationFlows).
 */
public class IOFlow extends BpmElement {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "IOFlow";

	/**
	 * Returns true if obj can be instantiated.
	 * @param obj object to test, can be null
	 * @return true if obj is a InformationFlow or Dependency stereotyped TogafArchitect 'IOFlow'
	 */
	public static boolean canInstantiate(MObject obj) {
		return (obj instanceof InformationFlow || obj instanceof Dependency) && ((ModelElement) obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	/**
	 * Creates a new InformationFlow stereotyped 'IOFlow'.
	 */
	public static IOFlow create() {
		IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
		ModelElement e = (ModelElement) ctx.getModelingSession().getModel().createElement("InformationFlow");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return IOFlow.instantiate((InformationFlow) e);
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, can be null
	 * @return wrapper instance, or null if obj is not instantiable
	 */
	public static IOFlow instantiate(InformationFlow obj) {
		return canInstantiate(obj) ? new IOFlow(obj) : null;
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, cannot be null
	 * @return wrapper instance
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 */
	public static IOFlow safeInstantiate(InformationFlow obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new IOFlow(obj);
		throw new IllegalArgumentException("IOFlow: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, can be null
	 * @return wrapper instance, or null if obj is not instantiable
	 */
	public static IOFlow instantiate(Dependency obj) {
		return canInstantiate(obj) ? new IOFlow(obj) : null;
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, cannot be null
	 * @return wrapper instance
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 */
	public static IOFlow safeInstantiate(Dependency obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new IOFlow(obj);
		throw new IllegalArgumentException("IOFlow: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public ModelElement getElement() {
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
		IOFlow other = (IOFlow) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Wraps the given InformationFlow element.
	 */
	protected IOFlow(InformationFlow elt) {
		super(elt);
	}

	/**
	 * Wraps the given Dependency element.
	 */
	protected IOFlow(Dependency elt) {
		super(elt);
	}

	/**
	 * MDA types linked to IOFlow.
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
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "bc1f0397-b544-586b-9e47-690a0f0a2991");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}

}
