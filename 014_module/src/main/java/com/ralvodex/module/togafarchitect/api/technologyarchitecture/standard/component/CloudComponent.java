package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.component;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class allows to manipulate elements stereotyped <i>CloudComponent</i>
 *
 */
public class CloudComponent extends BpmElement {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "CloudComponent";

	/**
	 * Check if the given element can be instantiated as a <i>CloudComponent</i>
	 * Element must be an Component stereotyped CloudComponent
	 *
	 * @param elt the element to test
	 * @return true if the given ModelElement can be instantiated as a <i>CloudComponent</i>, false otherwise
	 */
	public static boolean canInstantiate(MObject elt) {
		// A null or non-Component element gives false. The match uses module name and stereotype
		// name, not STEREOTYPE_ELT.
		return (elt instanceof Component) && ((Component) elt).isStereotyped("TogafArchitect","CloudComponent");
	}

	/**
	 * Create a new Component stereotyped CloudComponent.
	 * 
	 * @return the new Component stereotyped CloudComponent.
	 */
	public static CloudComponent create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		// Applied before instantiate, which returns null for a Component without this stereotype.
		e.addStereotype("TogafArchitect","CloudComponent");
		return instantiate((Component) e);
	}

	/**
	 * Instantiate an Component as a CloudComponent.
	 * 
	 * @param obj the Component to instantiate.
	 * @return the new instance, if the given element can be instantiated, {@code null} otherwise.
	 */
	public static CloudComponent instantiate(Component obj) {
		// Returns null for a null or mismatched element instead of throwing. safeInstantiate is
		// the throwing variant.
		return (canInstantiate(obj)) ? new CloudComponent(obj) : null;
	}

	/**
	 * Instantiate an Component as a CloudComponent.
	 * 
	 * @param obj the Component to instantiate.
	 * @return the new instance,
	 * @throws IllegalArgumentException if the given element cannot be instantiated.
	 */
	public static CloudComponent safeInstantiate(Component obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new CloudComponent(obj);
		// Null arguments reach this line too and print as "null" in the message.
		throw new IllegalArgumentException("CloudComponent: Cannot instantiate "+obj+": wrong element type or stereotype");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so a subclass wrapping the same Component is not equal to this
		// one.
		if (getClass() != obj.getClass())
			return false;
		final CloudComponent other = (CloudComponent) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Component getElement() {
		// Valid only while the wrapped element is the Component given to the constructor.
		return (Component) super.getElement();
	}

	@Override
	public int hashCode() {
		// Must stay consistent with equals, which compares wrapped elements. A null element hashes
		// to 23.
		return 23 + (elt == null ? 0 : elt.hashCode());
	}

	/**
	 * constructor for CloudComponent.
	 *
	 * @param elt a ModelElement stereotyped CloudComponent.
	 */
	protected CloudComponent(Component elt) {
		// No stereotype check happens here; the static factories perform it.
		super(elt);
	}


	/**
	 * MDAok diagrams types
	 */
	public static final class MdaTypes {

		/**
		 * Stereotype of CloudComponent
		 */
		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;

		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

		static {
			// Executed on first use of MdaTypes, which requires the module instance and its
			// context to exist.
			init(TogafArchitectModule.getInstance().getModuleContext());
		}

		/**
		 * Every call resolves all three fields again by fixed identifier and overwrites the
		 * previous values.
		 */
		public static void init( org.modelio.api.module.context.IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "0f24a6b9-f713-42f4-8853-e1740b258c33");

			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");

		}
	}

}
