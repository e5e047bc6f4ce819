package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.component;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class allows to manipulate elements stereotyped <i>Cloud</i>
 *
 */
public class Cloud extends BpmElement {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "Cloud";

	/**
	 * Check if the given element can be instantiated as a <i>Cloud</i>
	 * Element must be an Component stereotyped Cloud
	 *
	 * @param elt the element to test
	 * @return true if the given ModelElement can be instantiated as a <i>Cloud</i>, false otherwise
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null or non-Component element gives false. The stereotype is matched by module and
		// stereotype name, not through STEREOTYPE_ELT.
		return (elt instanceof Component) && ((Component) elt).isStereotyped("TogafArchitect","Cloud");
	}

	/**
	 * Create a new Component stereotyped Cloud.
	 * 
	 * @return the new Component stereotyped Cloud.
	 */
	public static Cloud create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		// Added before instantiate, which would otherwise return null for the new Component.
		e.addStereotype("TogafArchitect","Cloud");
		return instantiate((Component) e);
	}

	/**
	 * Instantiate an Component as a Cloud.
	 * 
	 * @param obj the Component to instantiate.
	 * @return the new instance, if the given element can be instantiated, {@code null} otherwise.
	 */
	public static Cloud instantiate(Component obj) {
		// Gives null on a null or mismatched element. safeInstantiate throws instead.
		return (canInstantiate(obj)) ? new Cloud(obj) : null;
	}

	/**
	 * Instantiate an Component as a Cloud.
	 * 
	 * @param obj the Component to instantiate.
	 * @return the new instance,
	 * @throws IllegalArgumentException if the given element cannot be instantiated.
	 */
	public static Cloud safeInstantiate(Component obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new Cloud(obj);
		// Reached for null arguments too, which print as "null".
		throw new IllegalArgumentException("Cloud: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass wrapping the same Component is not equal.
		if (getClass() != obj.getClass())
			return false;
		final Cloud other = (Cloud) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Component getElement() {
		// Sound only while the wrapped element is the Component passed to the constructor.
		return (Component) super.getElement();
	}

	@Override
	public int hashCode() {
		// Keep in step with equals. A null element hashes to 23.
		return 23 + (elt == null ? 0 : elt.hashCode());
	}

	/**
	 * constructor for Cloud.
	 *
	 * @param elt a ModelElement stereotyped Cloud.
	 */
	protected Cloud(Component elt) {
		// Performs no stereotype check; the factories do.
		super(elt);
	}


	/**
	 * MDAok diagrams types
	 */
	public static final class MdaTypes {

		/**
		 * Stereotype of Cloud
		 */
		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;

		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

		static {
			// Triggered on first use of MdaTypes and needs the module context to be available
			// then.
			init(TogafArchitectModule.getInstance().getModuleContext());
		}

		/**
		 * Overwrites all three fields on every call.
		 */
		public static void init( org.modelio.api.module.context.IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "3ce9d681-3fdd-42b1-8cc7-17ac6cf67193");

			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");

		}
	}

}
