package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import java.util.Objects;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Entity application component.
 */
public class EntityApplicationComponent extends ServiceApplicationComponent {

	/**
	 * Stereotype name.
	 */
	public static final String STEREOTYPE_NAME = "EntityApplicationComponent";

	/**
	 * Returns true if obj can be instantiated.
	 * @param obj object to test, can be null
	 * @return true if obj is a Component stereotyped TogafArchitect 'EntityApplicationComponent'
	 */
	public static boolean canInstantiate(MObject obj) {
		return obj instanceof Component && ((ModelElement) obj).isStereotyped("TogafArchitect", STEREOTYPE_NAME);
	}

	/**
	 * Creates a new Component stereotyped 'EntityApplicationComponent'.
	 */
	public static EntityApplicationComponent create() {
		IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
		ModelElement e = (ModelElement) ctx.getModelingSession().getModel().createElement("Component");
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return EntityApplicationComponent.instantiate((Component) e);
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, can be null
	 * @return wrapper instance, or null if obj is not instantiable
	 */
	public static EntityApplicationComponent instantiate(Component obj) {
		return canInstantiate(obj) ? new EntityApplicationComponent(obj) : null;
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, cannot be null
	 * @return wrapper instance
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 */
	public static EntityApplicationComponent safeInstantiate(Component obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new EntityApplicationComponent(obj);
		throw new IllegalArgumentException("EntityApplicationComponent: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	@Override
	public Component getElement() {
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
		EntityApplicationComponent other = (EntityApplicationComponent) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	/**
	 * Wraps the given Component element.
	 */
	protected EntityApplicationComponent(Component elt) {
		super(elt);
	}

	/**
	 * MDA types linked to EntityApplicationComponent.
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
			MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "2e5a6043-4dab-5ba5-8965-03bc0ad74e79");
			MdaTypes.MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}
	}

}
