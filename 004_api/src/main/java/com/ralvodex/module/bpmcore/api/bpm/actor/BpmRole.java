package com.ralvodex.module.bpmcore.api.bpm.actor;

import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

/**
 * This class represents 'BpmRole' elements.
 */
public class BpmRole extends BpmOrganizationParticipant {

    /**
     * Stereotype name for 'BpmRole' stereotype.
     */
    public static final String STEREOTYPE_NAME = "BpmRole";

	/**
	 * Property name for Cardinality property. 
	 */
    public static final String CARDINALITY_PROPERTY = "Cardinality";

	/**
	 * Property name for SkillsRequirements property. 
	 */
    public static final String SKILLSREQUIREMENTS_PROPERTY = "SkillsRequirements";

	/**
	 * @return the wrapped element.
	 */
    @Override
    public Actor getElement() {
        return (Actor) super.getElement();
    }


    /**
     * Creates a new instance of BpmRole.
     * @return the instance of the new element.
     * @throws Exception raised when a problem occurs.
     */
    public static BpmRole create() throws Exception {
        ModelElement e = (ModelElement) BPMCoreModule.getInstance()
                        .getModuleContext().getModelingSession().getModel().createElement("Actor");
        // Only the BpmRole stereotype is added, which is the one BpmRole.instantiate checks.
        e.addStereotype("BPMCore", STEREOTYPE_NAME);
        return instantiate((Actor) e);
    }

    /**
     * Creates an instance of this wrapped element.
     * @param element the element to wrap.
     */
    protected BpmRole(Actor element) {
        super(element);
    }

    /**
     * Instantiates an element with its wrapping class.
     * @param elt the element to instantiate.
     * @return the wrapping instance corresponding to the given extended element.
     * @throws Exception raised when a problem occurs.
     */
    public static BpmRole instantiate(Actor elt) throws Exception {
        if (!elt.isStereotyped("BPMCore", STEREOTYPE_NAME))
            throw new Exception("Missing 'BpmRole' stereotype");
        return new BpmRole(elt);
    }
	
	/** 
	 * Gets the value of Cardinality property.
	 * 
	 * @return the Cardinality property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getCardinality() throws ExtensionNotFoundException {
        // The table and property definitions come from the stereotype, not from the element, so a
        // null here means the BPMCore metamodel extension lacks them, not that the value is unset.
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(CARDINALITY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The stereotype and property names are repeated as literals; they must match
        // STEREOTYPE_NAME and CARDINALITY_PROPERTY exactly, or this reads a different entry than
        // the definition checked above.
        String value = this.elt.getProperty("BPMCore", "BpmRole", "Cardinality");
        // Null means the element stores no value, so the definition's default is used instead.
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // Conversion follows the property definition's type; the cast throws ClassCastException if
        // that type ever yields something other than a String.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of Cardinality property.
	 *
	 * @param value the Cardinality property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setCardinality(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(CARDINALITY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Stored as a string formatted by the same definition the getter converts back with.
        this.elt.setProperty("BPMCore", "BpmRole", "Cardinality", PropertyConverter.convertToString(pDef, value));
    }
	
	/** 
	 * Gets the value of SkillsRequirements property.
	 * 
	 * @return the SkillsRequirements property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getSkillsRequirements() throws ExtensionNotFoundException {
        // Same lookup as for Cardinality; a missing SkillsRequirements definition throws even when
        // the table exists.
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(SKILLSREQUIREMENTS_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The literal "SkillsRequirements" must stay equal to SKILLSREQUIREMENTS_PROPERTY.
        String value = this.elt.getProperty("BPMCore", "BpmRole", "SkillsRequirements");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of SkillsRequirements property.
	 *
	 * @param value the SkillsRequirements property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setSkillsRequirements(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(SKILLSREQUIREMENTS_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Setting never falls back to the default; what is stored is whatever convertToString
        // gives for value.
        this.elt.setProperty("BPMCore", "BpmRole", "SkillsRequirements", PropertyConverter.convertToString(pDef, value));
    }
}
