package com.ralvodex.module.mafcore.api.businessarchitecture.actor;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

/**
 * Cardinality and skills requirements are reachable two ways: as tagged values
 * (TogafRole_Cardinality, TogafRole_SkillsRequirements) and as stereotype properties (Cardinality,
 * SkillsRequirements). These use different keys and are not linked in this class.
 */
public class TogafRole extends OrganizationParticipant {
	
	/**
	 * Name of the stereotype 'TogafRole' defined on Actor
	 */
	public final static String STEREOTYPE_NAME = "TogafRole";
	
	/**
	 * Returns the modeled element extended with the 'TogafRole' stereotype.
	 * @return the 'TogafRole' stereotype base element.
	 */
	@Override
	public Actor getElement() {
		return super.getElement();
	}
	
	/**
	 * Creates a new Actor and applies the 'TogafRole' stereotype to it.
	 */
	public static TogafRole create() throws Exception {
		ModelElement e = (ModelElement) MAFCoreModule
				.getInstance().getModuleContext().getModelingSession().getModel()
				.createElement("Actor");
		e.addStereotype("MAFCore", STEREOTYPE_NAME);
		return instantiate((Actor) e);
	}
	
	/**
	 * Constructor from a stereotyped Actor.
	 *
	 * @param elt the stereotyped element
	 */
	protected TogafRole(Actor elt) {
		super(elt);
	}
	
	/**
	 * Instantiation method from a stereotyped Actor.
	 *
	 * @param elt the stereotyped element
	 * @throws Exception - In case the given element is not stereotyped.
	 */
	public static TogafRole instantiate(Actor elt) throws Exception {
		if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME)) {
			throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
		}
		return new TogafRole(elt);
	}
	
	/**
	 * Name of the tagged value type 'TogafRole_SkillsRequirements'
	 * of the stereotype 'TogafRole' defined on Actor
	 */
	public final static String TOGAFROLE_SKILLSREQUIREMENTS_TAGTYPE = "TogafRole_SkillsRequirements";
	
	/**
	 * Name of the tagged value type 'TogafRole_Cardinality'
	 * of the stereotype 'TogafRole' defined on Actor
	 */
	public final static String TOGAFROLE_CARDINALITY_TAGTYPE = "TogafRole_Cardinality";

	/**
	 * Name of the property 'SkillsRequirements' 
	 * of the stereotype 'TogafRole' defined on Actor
	 */
	public final static String SKILLSREQUIREMENTS_PROPERTY = "SkillsRequirements";
	
	/**
	 * Name of the property 'Cardinality' 
	 * of the stereotype 'TogafRole' defined on Actor
	 */
	public final static String CARDINALITY_PROPERTY = "Cardinality";

	
	/**
	 * Returns the raw tag value cast to String. Unlike getSkillsRequirements, no default is
	 * applied.
	 */
	public String getTogafRole_SkillsRequirements() {
		return this.elt.getTagValue("MAFCore", TOGAFROLE_SKILLSREQUIREMENTS_TAGTYPE);
	}
	public void setTogafRole_SkillsRequirements(final String value) throws ExtensionNotFoundException {
		this.elt.putTagValue("MAFCore", TOGAFROLE_SKILLSREQUIREMENTS_TAGTYPE, value);
	}
	public String getTogafRole_Cardinality() {
		return this.elt.getTagValue("MAFCore", TOGAFROLE_CARDINALITY_TAGTYPE);
	}
	public void setTogafRole_Cardinality(final String value) throws ExtensionNotFoundException {
		this.elt.putTagValue("MAFCore", TOGAFROLE_CARDINALITY_TAGTYPE, value);
	}
	/**
	 * The failure order is: no property table, then no 'Cardinality' definition, each raising
	 * ExtensionNotFoundException. A null stored value falls back to the definition's default
	 * before conversion.
	 */
	public String getCardinality() throws ExtensionNotFoundException {
		// STEREOTYPE_NAME is always 'TogafRole' here, even on a TogafExternalRole or
		// TogafInternalRole instance, whose instantiate does not check for this stereotype.
		PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table==null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		// Retrieve the property definition
		PropertyDefinition pDef = table.getOwned(CARDINALITY_PROPERTY);
		if (pDef==null) {
			throw new ExtensionNotFoundException("Property does not exist.");
		}
		String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, CARDINALITY_PROPERTY);
		if (value==null) {
			value= pDef.getDefaultValue();
		}
		// Convert the property value to a standard object
		return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
	}
	
	public void setCardinality(final String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table==null) {
			throw new ExtensionNotFoundException ("Property table type does not exist.");
		}
		// Retrieve the property definition
		PropertyDefinition pDef = table.getOwned(CARDINALITY_PROPERTY);
		if (pDef==null) {
			throw new ExtensionNotFoundException("Property does not exist.");
		}
		// Convert the property value to a String object
		String stringValue = PropertyConverter.convertToString(pDef, value);
		this.elt.setProperty("MAFCore", STEREOTYPE_NAME, CARDINALITY_PROPERTY, stringValue);
	}

	/**
	 * This follows the same lookup order and default fallback as getCardinality, for the
	 * 'SkillsRequirements' property.
	 */
	public String getSkillsRequirements() throws ExtensionNotFoundException {
		PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table==null) {
			throw new ExtensionNotFoundException("Property table type does not exist.");
		}
		// Retrieve the property definition
		PropertyDefinition pDef = table.getOwned(SKILLSREQUIREMENTS_PROPERTY);
		if (pDef==null) {
			throw new ExtensionNotFoundException("Property does not exist.");
		}
		String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, SKILLSREQUIREMENTS_PROPERTY);
		if (value==null) {
			value= pDef.getDefaultValue();
		}
		// Convert the property value to a standard object
		return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
	}
	
	/**
	 * Both failure checks run before anything is written, so a missing table or definition leaves
	 * the stored property unchanged.
	 */
	public void setSkillsRequirements(final String value) throws ExtensionNotFoundException {
		PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table==null) {
			throw new ExtensionNotFoundException ("Property table type does not exist.");
		}
		// Retrieve the property definition
		PropertyDefinition pDef = table.getOwned(SKILLSREQUIREMENTS_PROPERTY);
		if (pDef==null) {
			throw new ExtensionNotFoundException("Property does not exist.");
		}
		// Convert the property value to a String object
		String stringValue = PropertyConverter.convertToString(pDef, value);
		this.elt.setProperty("MAFCore", STEREOTYPE_NAME, SKILLSREQUIREMENTS_PROPERTY, stringValue);
	}

}
