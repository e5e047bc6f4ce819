package com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.instance;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Wrapper around a UML Instance stereotyped TogafApplicationComponentInstance. Capacity and
 * occurrences number are exposed twice: as stereotype properties (getCapacity, setCapacity) and as
 * tagged values (the TogafApplicationComponentInstance_ accessors). This class does not keep the
 * two in step.
 */
public class TogafApplicationComponentInstance extends BpmElement {

	/**
	 * The stereotype for this kind of element
	 */
	public static final String STEREOTYPE_NAME = "TogafApplicationComponentInstance";
	
	public static final String TOGAFAPPLICATIONCOMPONENTINSTANCE_CAPACITY_TAGTYPE = "TogafApplicationComponentInstance_capacity";
	public static final String TOGAFAPPLICATIONCOMPONENTINSTANCE_OCCURENCESNUMBER_TAGTYPE = "TogafApplicationComponentInstance_occurencesNumber";
	
	public static final String CAPACITY_PROPERTY = "capacity";
	public static final String OCCURENCESNUMBER_PROPERTY = "occurencesNumber";

	/**
	 * Tells if a MObject can be represented by a TogafApplicationComponentInstance.
	 * @param elt - a modelio element.
	 */
	public static boolean canInstantiate(MObject elt) {
		// Checks by name strings only, so it does not trigger MdaTypes loading; false for null or
		// a non-Instance.
		return (elt instanceof Instance) && ((Instance) elt).isStereotyped("TogafArchitect", "TogafApplicationComponentInstance");
	}

	/**
	 * Instantiates a new TogafApplicationComponentInstance.
	 * Creates a new Instance UML element with the stereotype "TogafApplicationComponentInstance".
	 */
	public static TogafApplicationComponentInstance create() {
		ModelElement e = (ModelElement) TogafArchitectModule.getInstance()
			.getModuleContext()
			.getModelingSession()
			.getModel()
			.createElement("Instance");

		e.addStereotype("TogafArchitect", "TogafApplicationComponentInstance");

		// Null if the stereotype check fails after addStereotype.
		return TogafApplicationComponentInstance.instantiate((Instance) e);
	}

	/**
	 * Try to cast the given element to a TogafApplicationComponentInstance.
	 * @param obj - a modelio element.
	 */
	public static TogafApplicationComponentInstance instantiate(Instance obj) {
		return canInstantiate (obj) ? new TogafApplicationComponentInstance(obj) : null;
	}

	/**
	 * Try to cast the given element to a TogafApplicationComponentInstance.
	 * @param obj - a modelio element.
	 * @throws IllegalArgumentException if the given element is not instantiable.
	 */
	public static TogafApplicationComponentInstance safeInstantiate(Instance obj) throws IllegalArgumentException {
		if (canInstantiate (obj))
			return new TogafApplicationComponentInstance(obj);
		// Also thrown for null, since instanceof is false on null.
		throw new IllegalArgumentException("TogafApplicationComponentInstance: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	/**
	 * Check if this object is equal to another object.
	 * Both objects must be of exactly the same class and wrap the same element.
	 * @param obj - Another object (may be null).
	 * @return 'True' if the both objects are the same or reference the same element.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a wrapper of another class around the same element is not equal.
		if (this.getClass() != obj.getClass())
			return false;
		final TogafApplicationComponentInstance other = (TogafApplicationComponentInstance) obj;
		return Objects.equals(this.getElement(), other.getElement());
	}

	public String getCapacity() {
		// First use of MdaTypes here triggers its static init. The stereotype and definition names
		// are read on each call from the types resolved by id.
		String value = this.elt.getProperty("TogafArchitect", TogafApplicationComponentInstance.MdaTypes.STEREOTYPE_ELT.getName(), TogafApplicationComponentInstance.MdaTypes.CAPACITY_PROPERTY_ELT.getName());
		
		// If empty property, use its default value
		if (value==null) {
			value = TogafApplicationComponentInstance.MdaTypes.CAPACITY_PROPERTY_ELT.getDefaultValue();
		}
		// The stored text goes through the definition's converter; the cast assumes that
		// conversion yields a String.
		return (String) PropertyConverter.convertToObject(TogafApplicationComponentInstance.MdaTypes.CAPACITY_PROPERTY_ELT, value, this.elt);
	}

	/**
	 * Get the proxied element.
	 * @return the element wrapped by this proxy.
	 */
	@Override
	public Instance getElement() {
		return (Instance) super.getElement();
	}

	public String getOccurencesNumber() {
		// Same lookup and default fallback as getCapacity, on the occurrences-number definition.
		String value = this.elt.getProperty("TogafArchitect", TogafApplicationComponentInstance.MdaTypes.STEREOTYPE_ELT.getName(), TogafApplicationComponentInstance.MdaTypes.OCCURENCESNUMBER_PROPERTY_ELT.getName());
		
		// If empty property, use its default value
		if (value==null) {
			value = TogafApplicationComponentInstance.MdaTypes.OCCURENCESNUMBER_PROPERTY_ELT.getDefaultValue();
		}
		return (String) PropertyConverter.convertToObject(TogafApplicationComponentInstance.MdaTypes.OCCURENCESNUMBER_PROPERTY_ELT, value, this.elt);
	}

	public String getTogafApplicationComponentInstance_capacity() {
		// Reads the tagged value by TagType, not the stereotype property behind getCapacity; the
		// cast assumes a String result.
		return this.elt.getTagValue(TogafApplicationComponentInstance.MdaTypes.TOGAFAPPLICATIONCOMPONENTINSTANCE_CAPACITY_TAGTYPE_ELT);
	}

	public String getTogafApplicationComponentInstance_occurencesNumber() {
		return this.elt.getTagValue(TogafApplicationComponentInstance.MdaTypes.TOGAFAPPLICATIONCOMPONENTINSTANCE_OCCURENCESNUMBER_TAGTYPE_ELT);
	}

	/**
	 * Hash value computed from the wrapped element.
	 */
	@Override
	public int hashCode() {
		// Based only on the wrapped element, like equals; a null element gives 23.
		return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
	}

	public void setCapacity(String value) {
		// Converted to text by the definition before storing; this is the value getCapacity later
		// reads back and converts.
		this.elt.setProperty("TogafArchitect", TogafApplicationComponentInstance.MdaTypes.STEREOTYPE_ELT.getName(), TogafApplicationComponentInstance.MdaTypes.CAPACITY_PROPERTY_ELT.getName(), 
		PropertyConverter.convertToString(TogafApplicationComponentInstance.MdaTypes.CAPACITY_PROPERTY_ELT, value));
	}

	public void setOccurencesNumber(String value) {
		this.elt.setProperty("TogafArchitect", TogafApplicationComponentInstance.MdaTypes.STEREOTYPE_ELT.getName(), TogafApplicationComponentInstance.MdaTypes.OCCURENCESNUMBER_PROPERTY_ELT.getName(), 
		PropertyConverter.convertToString(TogafApplicationComponentInstance.MdaTypes.OCCURENCESNUMBER_PROPERTY_ELT, value));
	}

	public void setTogafApplicationComponentInstance_capacity(String value) {
		// Writes only the tagged value; the capacity property read by getCapacity is not touched
		// here.
		this.elt.putTagValue(TogafApplicationComponentInstance.MdaTypes.TOGAFAPPLICATIONCOMPONENTINSTANCE_CAPACITY_TAGTYPE_ELT, value);
	}

	public void setTogafApplicationComponentInstance_occurencesNumber(String value) {
		// Writes only the tagged value, leaving the occurrencesNumber property as it is.
		this.elt.putTagValue(TogafApplicationComponentInstance.MdaTypes.TOGAFAPPLICATIONCOMPONENTINSTANCE_OCCURENCESNUMBER_TAGTYPE_ELT, value);
	}

	/**
	 * MDA types linked to TogafApplicationComponentInstance.
	 */
	public static final class MdaTypes {

		/**
		 * The stereotype of this kind of element
		 */
		public static Stereotype STEREOTYPE_ELT;
		
		/**
		 * The type of the tagged value 'TogafApplicationComponentInstance_occurencesNumber' of an element 'Instance'
		 */
		public static TagType TOGAFAPPLICATIONCOMPONENTINSTANCE_OCCURENCESNUMBER_TAGTYPE_ELT ;
		
		/**
		 * The type of the tagged value 'TogafApplicationComponentInstance_capacity' of an element 'Instance'
		 */
		public static TagType TOGAFAPPLICATIONCOMPONENTINSTANCE_CAPACITY_TAGTYPE_ELT ;
		
		/**
		 * The property definition of the attribute 'occurencesNumber' for an element 'Instance'.
		 */
		public static PropertyDefinition OCCURENCESNUMBER_PROPERTY_ELT;
		
		/**
		 * The property definition of the attribute 'capacity' for an element 'Instance'.
		 */
		public static PropertyDefinition CAPACITY_PROPERTY_ELT;
		
		/**
		 * The type of the 'dependency' meta association with this element
		 */
		private static Stereotype MDAASSOCDEP;
		
		/**
		 * The type of the tagged value 'role' of an element 'dependency'
		 */
		private static TagType MDAASSOCDEP_ROLE;
		
		/**
		 * Static Initializer
		 */
		static {
			// Runs on first access to any MdaTypes member, which the getters and setters of this
			// class cause; the module context must be available by then.
			init(TogafArchitectModule.getInstance()
					.getModuleContext());
		}

		/**
		 * Reload all MDA type attributes.
		 * @param ctx the module context used to find MDA types in Modelio base.
		 */
		public static void init(IModuleContext ctx) {

			// Each type is found by a fixed id, so the ids must match the module's profile. init
			// can be called again to rebind after the session changes.
			TogafApplicationComponentInstance.MdaTypes.STEREOTYPE_ELT = ctx.getModelingSession()
					.findElementById(Stereotype.class, "a5a3ce4a-ab91-11df-9861-0014224f9977");
			
			TogafApplicationComponentInstance.MdaTypes.TOGAFAPPLICATIONCOMPONENTINSTANCE_OCCURENCESNUMBER_TAGTYPE_ELT = ctx.getModelingSession()
					.findElementById(TagType.class, "41f5ede5-ac53-11df-9861-0014224f9977");
			
			TogafApplicationComponentInstance.MdaTypes.TOGAFAPPLICATIONCOMPONENTINSTANCE_CAPACITY_TAGTYPE_ELT = ctx.getModelingSession()
					.findElementById(TagType.class, "4b1b83af-ac53-11df-9861-0014224f9977");
			
			TogafApplicationComponentInstance.MdaTypes.OCCURENCESNUMBER_PROPERTY_ELT = ctx.getModelingSession()
					.findElementById(PropertyDefinition.class, "c9b8cf16-3ba1-48af-9581-7f1d2ae8508e");
			
			TogafApplicationComponentInstance.MdaTypes.CAPACITY_PROPERTY_ELT = ctx.getModelingSession()
					.findElementById(PropertyDefinition.class, "cdb7316f-a0c6-43e2-80b4-53da289064c6");
			
			TogafApplicationComponentInstance.MdaTypes.MDAASSOCDEP = ctx.getModelingSession()
					.findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e"); 
			
			TogafApplicationComponentInstance.MdaTypes.MDAASSOCDEP_ROLE = ctx.getModelingSession()
					.findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd"); 
			
		}
	}
	
	/**
	 * Wraps the given Instance element.
	 */
	protected TogafApplicationComponentInstance(Instance elt) {
		super(elt);
	}
	
}
