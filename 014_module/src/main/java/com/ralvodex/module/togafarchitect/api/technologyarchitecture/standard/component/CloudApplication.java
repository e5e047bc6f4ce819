package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.component;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class allows to manipulate elements stereotyped <i>CloudApplication</i>
 *
 */
public class CloudApplication extends BpmElement {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "CloudApplication";

	/**
	 * Check if the given element can be instantiated as a <i>CloudApplication</i>
	 * Element must be an Component stereotyped CloudApplication
	 *
	 * @param elt the element to test
	 * @return true if the given ModelElement can be instantiated as a <i>CloudApplication</i>, false otherwise
	 */
	public static boolean canInstantiate(MObject elt) {
		// Null and non-Component elements give false. The stereotype is checked by module name and
		// stereotype name, independently of STEREOTYPE_ELT.
		return (elt instanceof Component) && ((Component) elt).isStereotyped("TogafArchitect","CloudApplication");
	}

	/**
	 * Create a new Component stereotyped CloudApplication.
	 * 
	 * @return the new Component stereotyped CloudApplication.
	 */
	public static CloudApplication create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		// Must come before instantiate, since instantiate returns null for a Component lacking
		// this stereotype.
		e.addStereotype("TogafArchitect","CloudApplication");
		return instantiate((Component) e);
	}

	/**
	 * Instantiate an Component as a CloudApplication.
	 * 
	 * @param obj the Component to instantiate.
	 * @return the new instance, if the given element can be instantiated, {@code null} otherwise.
	 */
	public static CloudApplication instantiate(Component obj) {
		// Null or mismatched input gives null rather than an exception. Use safeInstantiate when a
		// result is required.
		return (canInstantiate(obj)) ? new CloudApplication(obj) : null;
	}

	/**
	 * Instantiate an Component as a CloudApplication.
	 * 
	 * @param obj the Component to instantiate.
	 * @return the new instance,
	 * @throws IllegalArgumentException if the given element cannot be instantiated.
	 */
	public static CloudApplication safeInstantiate(Component obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new CloudApplication(obj);
		// A null argument also ends here and is shown as "null" in the message.
		throw new IllegalArgumentException("CloudApplication: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so subclass instances never equal a CloudApplication wrapping
		// the same Component.
		if (getClass() != obj.getClass())
			return false;
		final CloudApplication other = (CloudApplication) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Component getElement() {
		// The cast holds as long as the wrapped element is the Component given to the constructor.
		return (Component) super.getElement();
	}

	@Override
	public int hashCode() {
		// Must agree with equals, which compares wrapped elements. A null element yields 23.
		return 23 + (elt == null ? 0 : elt.hashCode());
	}

	/**
	 * constructor for CloudApplication.
	 *
	 * @param elt a ModelElement stereotyped CloudApplication.
	 */
	protected CloudApplication(Component elt) {
		// The stereotype is not checked here. Only the static factories check it.
		super(elt);
	}


	/**
	 * MDAok diagrams types
	 */
	public static final class MdaTypes {

		/**
		 * Stereotype of CloudApplication
		 */
		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;

		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

		static {
			// Runs when MdaTypes is first used, so the module instance and context must already be
			// set up.
			init(TogafArchitectModule.getInstance().getModuleContext());
		}

		/**
		 * Looks up all three fields again by fixed identifier on each call and replaces the
		 * earlier values.
		 */
		public static void init( org.modelio.api.module.context.IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "4b9ed099-9690-4c43-a3aa-9cb644dd47f2");

			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");

		}
	}

}
