/*
 * Wraps a UML Instance that carries the MAFCore TogafApplicationComponentInstance stereotype and
 * exposes capacity and occurrence count in two stores. create makes a new Instance in the session
 * model, stereotypes it and passes it through instantiate, which is the only check that the
 * stereotype is present. The tag accessors read and write raw tagged values. The property
 * accessors go through the stereotype's property table, applying defaults and type conversion.
 */
package com.ralvodex.module.mafcore.api.applicationarchitecture.instance;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.statik.Instance;

public class TogafApplicationComponentInstance extends TogafElement {

	// Stereotype name
	public static final String STEREOTYPE_NAME = "TogafApplicationComponentInstance";
	
	/**
	 * The tag accessors spell this same string literally rather than using the constant, so
	 * changing the value here does not change what they read or write.
	 */
	public static final String TOGAFAPPLICATIONCOMPONENTINSTANCE_CAPACITY_TAGTYPE = "TogafApplicationComponentInstance_capacity";

	public static final String TOGAFAPPLICATIONCOMPONENTINSTANCE_OCCURENCESNUMBER_TAGTYPE = "TogafApplicationComponentInstance_occurencesNumber";

	/**
	 * Key of the capacity entry in the stereotype's property table, stored apart from the capacity
	 * tagged value.
	 */
	public static final String CAPACITY_PROPERTY = "capacity";

	public static final String OCCURENCESNUMBER_PROPERTY = "occurencesNumber";

	@Override
	public Instance getElement() {
		// The cast holds because the constructor is reached only with an Instance.
		return (Instance) super.getElement();
	}

	/**
	 * TogafApplicationComponentInstance MDA stereotype creator.
	 *
	 * @return an instance of TogafApplicationComponentInstance.
	 * @throws Exception if the creation failed.
	 */
	public static TogafApplicationComponentInstance create() throws Exception {
		Instance e = (Instance) ((ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Instance"));
		// The stereotype must be added before instantiate, or its check fails and create throws on
		// the element it just created.
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return TogafApplicationComponentInstance.instantiate(e);
	}

	/**
	 * TogafApplicationComponentInstance MDA stereotype constructor.
	 *
	 * @param instance the instance.
	 */
	protected TogafApplicationComponentInstance(Instance instance) {
		super(instance);
	}

	/**
	 * Static instantiator that checks UML stereotype is present.
	 *
	 * @param instance the instance.
	 * @return an instance of TogafApplicationComponentInstance.
	 * @throws Exception if no TogafApplicationComponentInstance stereotype is present.
	 */
	public static TogafApplicationComponentInstance instantiate(Instance instance) throws Exception {
		 // Boolean.valueOf(...).booleanValue() yields the isStereotyped result unchanged.
		 if ( Boolean.valueOf(instance.isStereotyped("MAFCore", STEREOTYPE_NAME)).booleanValue()) {
			return new TogafApplicationComponentInstance(instance);
		}
		  
		throw new Exception("Missing '" + STEREOTYPE_NAME +"' stereotype");
	}

	/**
	 * Returns the stored tag text as is, with no default and no conversion, unlike
	 * getOccurencesNumber.
	 */
	public String getTogafApplicationComponentInstance_occurencesNumber() {
		return getElement().getTagValue("MAFCore", "TogafApplicationComponentInstance_occurencesNumber");
	}
	public void setTogafApplicationComponentInstance_occurencesNumber(String tagValue) throws ExtensionNotFoundException {
		getElement().putTagValue("MAFCore", "TogafApplicationComponentInstance_occurencesNumber", tagValue);
	}
	
	public String getTogafApplicationComponentInstance_capacity() {
		return getElement().getTagValue("MAFCore", "TogafApplicationComponentInstance_capacity");
	}
	public void setTogafApplicationComponentInstance_capacity(String tagValue) throws ExtensionNotFoundException {
		getElement().putTagValue("MAFCore", "TogafApplicationComponentInstance_capacity", tagValue);
	}

	/**
	 * Goes from stereotype to property table to the capacity definition, then reads the stored
	 * string. If that string is absent, it uses the definition's default. The result is converted
	 * by PropertyConverter and cast to String. For example, with nothing stored and a default of
	 * "10", the converted "10" is returned.
	 */
	public String getCapacity() throws ExtensionNotFoundException {

		PropertyTableDefinition table = getElement().getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}

		PropertyDefinition pDef = table.getOwned(CAPACITY_PROPERTY);

		if (pDef == null) {
			throw new ExtensionNotFoundException("Property does not exist.");
		}

		String value = getElement().getProperty("MAFCore", STEREOTYPE_NAME, CAPACITY_PROPERTY);

		// Only null counts as unset; an empty stored string is passed to the converter as is.
		if (value == null) {
			value = pDef.getDefaultValue();
		}

		return (String) PropertyConverter.convertToObject(pDef, value, getElement());
	}

	/**
	 * Checks the same table and definition as getCapacity before writing, so an undefined property
	 * throws instead of being written. The value is stored in the string form the definition
	 * prescribes.
	 */
	public void setCapacity(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = getElement().getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}

		PropertyDefinition pDef = table.getOwned(CAPACITY_PROPERTY);

		if (pDef == null) {
			throw new ExtensionNotFoundException("Property does not exist.");
		}

		getElement().setProperty("MAFCore", STEREOTYPE_NAME, CAPACITY_PROPERTY, PropertyConverter.convertToString(pDef, value));
	}

	/**
	 * Same lookup, default and conversion steps as getCapacity, keyed by
	 * OCCURENCESNUMBER_PROPERTY.
	 */
	public String getOccurencesNumber() throws ExtensionNotFoundException {

		PropertyTableDefinition table = getElement().getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}

		PropertyDefinition pDef = table.getOwned(OCCURENCESNUMBER_PROPERTY);

		if (pDef == null) {
			throw new ExtensionNotFoundException("Property does not exist.");
		}

		String value = getElement().getProperty("MAFCore", STEREOTYPE_NAME, OCCURENCESNUMBER_PROPERTY);

		if (value == null) {
			value = pDef.getDefaultValue();
		}

		return (String) PropertyConverter.convertToObject(pDef, value, getElement());
	}

	/**
	 * Mirrors setCapacity for the occurrence count entry of the property table.
	 */
	public void setOccurencesNumber(String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = getElement().getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table == null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}

		PropertyDefinition pDef = table.getOwned(OCCURENCESNUMBER_PROPERTY);

		if (pDef == null) {
			throw new ExtensionNotFoundException("Property does not exist.");
		}

		getElement().setProperty("MAFCore", STEREOTYPE_NAME, OCCURENCESNUMBER_PROPERTY, PropertyConverter.convertToString(pDef, value));
	}
}
