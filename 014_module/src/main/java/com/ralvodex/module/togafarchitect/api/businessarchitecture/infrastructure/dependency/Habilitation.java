package com.ralvodex.module.togafarchitect.api.businessarchitecture.infrastructure.dependency;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Unlike its sibling wrappers it keeps the Dependency itself instead of extending BpmElement;
 * equals and hashCode rely on this field.
 */
public class Habilitation {
	/**
	 * Property name.
	 */
	public final static String CREATE_PROPERTY = "create";

	/**
	 * Property name.
	 */
	public final static String DELETE_PROPERTY = "delete";

	/**
	 * Property name.
	 */
	public final static String READ_PROPERTY = "read";

	/**
	 * Property name.
	 */
	public final static String UPDATE_PROPERTY = "update";

	/**
	 * Internal instance.
	 */
	protected final Dependency elt;


	/**
	 * Return the Dependency.
	 * @return Dependency
	 */
	public Dependency getElement() {
		return this.elt;
	}

	/**
	 * Returns true if obj can be instantiated.
	 * @param obj object to test, can be null
	 * @return true if obj is a Dependency and stereotyped 'Habilitation'
	 */
	public static boolean canInstantiate(MObject obj) {
		// A null obj fails the instanceof test, so null gives false.
		return (obj instanceof Dependency) && ((Dependency)obj).isStereotyped("TogafArchitect",STEREOTYPE_NAME);
	}

	public static Habilitation create() {
		IModuleContext ctx = TogafArchitectModule.getInstance().getModuleContext();
		ModelElement e = (ModelElement)ctx.getModelingSession().getModel().createElement("Dependency");
		// The stereotype must be present before instantiate rechecks it, or the result would be
		// null.
		e.addStereotype("TogafArchitect", STEREOTYPE_NAME);
		return Habilitation.instantiate((Dependency)e);
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, can be null
	 * @return wrapper instance
	 */
	public static Habilitation instantiate(Dependency obj) {
		// Returns null for null or for a wrongly typed or stereotyped element.
		return canInstantiate(obj) ? new Habilitation (obj) : null;
	}

	/**
	 * Instantiate a new wrapper for an element.
	 * @param obj element to wrap, cannot be null
	 * @return wrapper instance
	 * @throws IllegalArgumentException if the element cannot be instantiated.
	 */
	public static Habilitation safeInstantiate(Dependency obj) throws IllegalArgumentException {
		if (canInstantiate(obj))
			return new Habilitation (obj);
		throw new IllegalArgumentException("Habilitation: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}
	/**
	 * Stereotype name.
	 */
	public final static String STEREOTYPE_NAME = "Habilitation";


	@Override
	public int hashCode() {
		// Matches equals: wrappers of the same element get the same hash.
		return 23 + ((this.elt==null) ? 0 : this.elt.hashCode());
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so subclass wrappers never equal a Habilitation.
		if (getClass() != obj.getClass())
			return false;
		Habilitation other = (Habilitation) obj;
		return Objects.equals(getElement(), other.getElement());
	}


	/**
	 * Internal use.
	 */
	protected Habilitation(Dependency elt) {
		this.elt = elt;
	}


	/**
	 * TypeProvider MDA types.
	 */
	public static final class MdaTypes {
		/**
		 * First access to MdaTypes, including through any property accessor, runs init from the
		 * static block.
		 */
		public static Stereotype STEREOTYPE_ELT;
		public static PropertyDefinition READ_PROPERTY_ELT;
		public static PropertyDefinition CREATE_PROPERTY_ELT;
		public static PropertyDefinition DELETE_PROPERTY_ELT;
		public static PropertyDefinition UPDATE_PROPERTY_ELT;


		/**
		 * Metamodel types initializer used in static initializer.
		 */
		public static void init(IModuleContext ctx) {
			// init can be called again to reload these definitions from another context.
			STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "b2014e53-735d-496d-a8ca-d0cbcc9180fd");
			READ_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "0e1ae60c-cfdd-4853-8054-3d8944b9c82a");
			CREATE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "61377d41-66d2-4368-8f40-bbb872376a86");
			DELETE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "c4218ed0-99e7-44ed-aa2c-47b4cf6a3f62");
			UPDATE_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "d7b51034-0d89-436a-b896-0709b027f881");

			MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
			MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
		}

		static { init(TogafArchitectModule.getInstance().getModuleContext()); }


		private static Stereotype MDAASSOCDEP;
		private static TagType MDAASSOCDEP_ROLE;
	}


	/**
	 * Get value of property 'create'.
	 */
	public Boolean getCreate() {
		// The value is stored under module TogafArchitect, the stereotype's name and the property
		// definition's name.
		String s = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CREATE_PROPERTY_ELT.getName());
		// An unset property falls back to the definition's default string before conversion.
		if (s == null)
			s = MdaTypes.CREATE_PROPERTY_ELT.getDefaultValue();
		// PropertyConverter turns the string into an object according to the definition; the
		// result is cast to Boolean.
		return (Boolean) PropertyConverter.convertToObject(MdaTypes.CREATE_PROPERTY_ELT, s, this.elt);
	}

	/**
	 * Get value of property 'delete'.
	 */
	public Boolean getDelete() {
		// Same lookup and default fallback as getCreate, for the delete definition.
		String s = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.DELETE_PROPERTY_ELT.getName());
		if (s == null)
			s = MdaTypes.DELETE_PROPERTY_ELT.getDefaultValue();
		return (Boolean) PropertyConverter.convertToObject(MdaTypes.DELETE_PROPERTY_ELT, s, this.elt);
	}

	/**
	 * Get value of property 'read'.
	 */
	public Boolean getRead() {
		// Same lookup and default fallback as getCreate, for the read definition.
		String s = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.READ_PROPERTY_ELT.getName());
		if (s == null)
			s = MdaTypes.READ_PROPERTY_ELT.getDefaultValue();
		return (Boolean) PropertyConverter.convertToObject(MdaTypes.READ_PROPERTY_ELT, s, this.elt);
	}

	/**
	 * Get value of property 'update'.
	 */
	public Boolean getUpdate() {
		// Same lookup and default fallback as getCreate, for the update definition.
		String s = this.elt.getProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.UPDATE_PROPERTY_ELT.getName());
		if (s == null)
			s = MdaTypes.UPDATE_PROPERTY_ELT.getDefaultValue();
		return (Boolean) PropertyConverter.convertToObject(MdaTypes.UPDATE_PROPERTY_ELT, s, this.elt);
	}

	/**
	 * Set value of property 'create'.
	 */
	public void setCreate(Boolean value) {
		// The Boolean is stored as the string PropertyConverter gives for this definition, so
		// getCreate reads it back through the same converter.
		this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CREATE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.CREATE_PROPERTY_ELT, value));
	}

	/**
	 * Set value of property 'delete'.
	 */
	public void setDelete(Boolean value) {
		// Stored through the same conversion that getDelete reverses.
		this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.DELETE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.DELETE_PROPERTY_ELT, value));
	}

	/**
	 * Set value of property 'read'.
	 */
	public void setRead(Boolean value) {
		// Stored through the same conversion that getRead reverses.
		this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.READ_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.READ_PROPERTY_ELT, value));
	}

	/**
	 * Set value of property 'update'.
	 */
	public void setUpdate(Boolean value) {
		// Stored through the same conversion that getUpdate reverses.
		this.elt.setProperty("TogafArchitect", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.UPDATE_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.UPDATE_PROPERTY_ELT, value));
	}

}
