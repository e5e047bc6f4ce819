package com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.component;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class allows to manipulate elements stereotyped <i>VM</i>
 *
 */
public class VM extends BpmElement {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "VM";

	/**
	 * Check if the given element can be instantiated as a <i>VM</i>
	 * Element must be an Component stereotyped VM
	 *
	 * @param elt the element to test
	 * @return true if the given ModelElement can be instantiated as a <i>VM</i>, false otherwise
	 */
	public static boolean canInstantiate(MObject elt) {
		// Null or non-Component elements give false. The stereotype is matched by module and
		// stereotype name, not via STEREOTYPE_ELT.
		return (elt instanceof Component) && ((Component) elt).isStereotyped("TogafArchitect","VM");
	}

	/**
	 * Create a new Component stereotyped VM.
	 * 
	 * @return the new Component stereotyped VM.
	 */
	public static VM create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Component");
		// Added before instantiate, which otherwise returns null for the new Component.
		e.addStereotype("TogafArchitect","VM");
		return instantiate((Component) e);
	}

	/**
	 * Instantiate an Component as a VM.
	 * 
	 * @param obj the Component to instantiate.
	 * @return the new instance, if the given element can be instantiated, {@code null} otherwise.
	 */
	public static VM instantiate(Component obj) {
		// Gives null on a null or mismatched element. safeInstantiate throws instead.
		return (canInstantiate(obj)) ? new VM(obj) : null;
	}

	/**
	 * Instantiate an Component as a VM.
	 * 
	 * @param obj the Component to instantiate.
	 * @return the new instance,
	 * @throws IllegalArgumentException if the given element cannot be instantiated.
	 */
	public static VM safeInstantiate(Component obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new VM(obj);
		// A null argument ends here as well and prints as "null".
		throw new IllegalArgumentException("VM: Cannot instantiate "+obj+": wrong element type or stereotype");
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
		final VM other = (VM) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	@Override
	public Component getElement() {
		// Holds only while the wrapped element is the Component passed to the constructor.
		return (Component) super.getElement();
	}

	@Override
	public int hashCode() {
		// Keep consistent with equals. A null element hashes to 23.
		return 23 + (elt == null ? 0 : elt.hashCode());
	}

	/**
	 * constructor for VM.
	 *
	 * @param elt a ModelElement stereotyped VM.
	 */
	protected VM(Component elt) {
		// Does no stereotype check; the factories do.
		super(elt);
	}


	/**
	 * MDAok diagrams types
	 */
	public static final class MdaTypes {

		/**
		 * Stereotype of VM
		 */
		public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;

		private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;
		private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

		static {
			// Runs on first use of MdaTypes, so the module context must be available by then.
			init(TogafArchitectModule.getInstance().getModuleContext());
		}

		/**
		 * Replaces all three fields on each call, looked up by fixed identifier.
		 */
		public static void init( org.modelio.api.module.context.IModuleContext ctx) {
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "ec58a56b-b1c8-4dc3-93ac-2a913255482a");

			MDAASSOCDEP = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(org.modelio.metamodel.uml.infrastructure.TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");

		}
	}

}
