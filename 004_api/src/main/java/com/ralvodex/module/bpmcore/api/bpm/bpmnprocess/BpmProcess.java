package com.ralvodex.module.bpmcore.api.bpm.bpmnprocess;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

/**
 * This class represents 'BpmProcess' elements.
 */
public class BpmProcess extends BpmElement {

    /**
     * Stereotype name for 'BpmProcess' stereotype.
     */
    public static final String STEREOTYPE_NAME = "BpmProcess";

	/**
	 * Property name for KPI property. 
	 */
    public static final String KPI_PROPERTY = "KPI";

	/**
	 * Property name for criticality property. 
	 */
    public static final String CRITICALITY_PROPERTY = "criticality";

	/**
	 * Property name for duration property. 
	 */
    public static final String DURATION_PROPERTY = "duration";

	/**
	 * Property name for expected_results property. 
	 */
    public static final String EXPECTED_RESULTS_PROPERTY = "expected_results";

	/**
	 * Property name for frequency property. 
	 */
    public static final String FREQUENCY_PROPERTY = "frequency";

	/**
	 * Property name for isAutomated property. 
	 */
    public static final String ISAUTOMATED_PROPERTY = "isAutomated";

	/**
	 * Property name for kind property. 
	 */
    public static final String KIND_PROPERTY = "kind";

	/**
	 * Property name for period property. 
	 */
    public static final String PERIOD_PROPERTY = "period";

	/**
	 * Property name for used_resources property. 
	 */
    public static final String USED_RESOURCES_PROPERTY = "used_resources";

	/**
	 * Property name for volumetrics property. 
	 */
    public static final String VOLUMETRICS_PROPERTY = "volumetrics";

	/**
	 * @return the wrapped element.
	 */
    @Override
    public BpmnProcess getElement() {
        // The constructor only accepts a BpmnProcess, which is what this cast relies on.
        return (BpmnProcess) super.getElement();
    }


    /**
     * Creates a new instance of BpmProcess.
     * @return the instance of the new element.
     * @throws Exception raised when a problem occurs.
     */
    public static BpmProcess create() throws Exception {
        // "BpmnProcess" names the metaclass to create; it must match the cast in the return below.
        ModelElement e = (ModelElement) BPMCoreModule.getInstance()
                        .getModuleContext().getModelingSession().getModel().createElement("BpmnProcess");
        // Added before wrapping, since instantiate throws for an element without this stereotype.
        e.addStereotype("BPMCore", STEREOTYPE_NAME);
        return instantiate((BpmnProcess) e);
    }

    /**
     * Creates an instance of this wrapped element.
     * @param element the element to wrap.
     */
    protected BpmProcess(BpmnProcess element) {
        super(element);
    }

    /**
     * Instantiates an element with its wrapping class.
     * @param elt the element to instantiate.
     * @return the wrapping instance corresponding to the given extended element.
     * @throws Exception raised when a problem occurs.
     */
    public static BpmProcess instantiate(BpmnProcess elt) throws Exception {
        // A null element fails here with NullPointerException instead of the checked Exception.
        if (!elt.isStereotyped("BPMCore", STEREOTYPE_NAME))
            throw new Exception("Missing 'BpmProcess' stereotype");
        return new BpmProcess(elt);
    }
	
	/** 
	 * Gets the value of KPI property.
	 * 
	 * @return the KPI property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getKPI() throws ExtensionNotFoundException {
        // Definitions come from the stereotype, not the element: a null table or property means
        // the metamodel extension is incomplete, and every accessor below throws rather than
        // returning a value.
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        // Property names are case-sensitive; "KPI" is upper case while the other properties of
        // this stereotype are lower or mixed case.
        PropertyDefinition pDef = table.getOwned(KPI_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The stereotype and property literals must equal STEREOTYPE_NAME and KPI_PROPERTY, or the
        // value read belongs to a different or absent property while the checks above still pass.
        String value = this.elt.getProperty("BPMCore", "BpmProcess", "KPI");
        // Unset on this element: fall back to the default declared on the property definition.
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // The cast assumes the definition's type converts to a String; a type change in the
        // metamodel makes it throw ClassCastException.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of KPI property.
	 *
	 * @param value the KPI property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setKPI(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        // The definition is fetched again on each call; nothing is kept between getter and setter.
        PropertyDefinition pDef = table.getOwned(KPI_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Stored as text formatted by the same definition the getter converts back with.
        this.elt.setProperty("BPMCore", "BpmProcess", "KPI", PropertyConverter.convertToString(pDef, value));
    }
	
	/** 
	 * Gets the value of criticality property.
	 * 
	 * @return the criticality property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getCriticality() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        // Lower-case "criticality" must match CRITICALITY_PROPERTY exactly.
        PropertyDefinition pDef = table.getOwned(CRITICALITY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Same literal pairing rule as for KPI: stereotype "BpmProcess", property "criticality".
        String value = this.elt.getProperty("BPMCore", "BpmProcess", "criticality");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of criticality property.
	 *
	 * @param value the criticality property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setCriticality(String value) throws ExtensionNotFoundException {
        // The setter repeats the table and property checks, so writing fails with the same
        // exception as reading when the extension is missing.
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(CRITICALITY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        this.elt.setProperty("BPMCore", "BpmProcess", "criticality", PropertyConverter.convertToString(pDef, value));
    }
	
	/** 
	 * Gets the value of duration property.
	 * 
	 * @return the duration property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getDuration() throws ExtensionNotFoundException {
        // Same checks as for KPI; these accessors differ only in the property constant and the
        // literal name.
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(DURATION_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // duration is returned as a String; any reading of it as a time span is left to callers.
        String value = this.elt.getProperty("BPMCore", "BpmProcess", "duration");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of duration property.
	 *
	 * @param value the duration property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setDuration(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        // Writing needs the definition only to format the value; the element's current value is
        // not read.
        PropertyDefinition pDef = table.getOwned(DURATION_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        this.elt.setProperty("BPMCore", "BpmProcess", "duration", PropertyConverter.convertToString(pDef, value));
    }
	
	/** 
	 * Gets the value of expected_results property.
	 * 
	 * @return the expected_results property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getExpected_results() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(EXPECTED_RESULTS_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The literal and EXPECTED_RESULTS_PROPERTY must both keep the underscore.
        String value = this.elt.getProperty("BPMCore", "BpmProcess", "expected_results");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of expected_results property.
	 *
	 * @param value the expected_results property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setExpected_results(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(EXPECTED_RESULTS_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // Written under the "BpmProcess" stereotype, the same name the definition was looked up
        // through.
        this.elt.setProperty("BPMCore", "BpmProcess", "expected_results", PropertyConverter.convertToString(pDef, value));
    }
	
	/** 
	 * Gets the value of frequency property.
	 * 
	 * @return the frequency property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getFrequency() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(FREQUENCY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // "frequency" and "period" are separate properties, each read and defaulted on its own.
        String value = this.elt.getProperty("BPMCore", "BpmProcess", "frequency");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of frequency property.
	 *
	 * @param value the frequency property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setFrequency(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(FREQUENCY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // A missing frequency definition makes this setter throw before anything is written, so
        // the element is left unchanged.
        this.elt.setProperty("BPMCore", "BpmProcess", "frequency", PropertyConverter.convertToString(pDef, value));
    }
	
	/** 
	 * Gets the value of isAutomated property.
	 * 
	 * @return the isAutomated property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public Boolean getIsAutomated() throws ExtensionNotFoundException {
        // isAutomated is the only Boolean property here; the lookup is the same as for the String
        // ones.
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(ISAUTOMATED_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("BPMCore", "BpmProcess", "isAutomated");
        // An unset isAutomated takes the definition default, so the Boolean result depends on what
        // that default converts to.
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // The cast requires the definition to convert to a Boolean; a String-typed definition
        // would throw ClassCastException here.
        return (Boolean) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of isAutomated property.
	 *
	 * @param value the isAutomated property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setIsAutomated(Boolean value) throws ExtensionNotFoundException {
        // The parameter is a Boolean object, so null can be passed; what gets stored then depends
        // on convertToString.
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(ISAUTOMATED_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The Boolean is turned into text by the definition before storing, the form the getter
        // expects to convert back.
        this.elt.setProperty("BPMCore", "BpmProcess", "isAutomated", PropertyConverter.convertToString(pDef, value));
    }
	
	/** 
	 * Gets the value of kind property.
	 * 
	 * @return the kind property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getKind() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(KIND_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("BPMCore", "BpmProcess", "kind");
        // Only null triggers the default; a stored empty string is returned as is.
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of kind property.
	 *
	 * @param value the kind property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setKind(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(KIND_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        this.elt.setProperty("BPMCore", "BpmProcess", "kind", PropertyConverter.convertToString(pDef, value));
    }
	
	/** 
	 * Gets the value of period property.
	 * 
	 * @return the period property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getPeriod() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        // The period definition is checked before reading, so a missing definition throws even
        // when the element holds a stored value.
        PropertyDefinition pDef = table.getOwned(PERIOD_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("BPMCore", "BpmProcess", "period");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of period property.
	 *
	 * @param value the period property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setPeriod(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(PERIOD_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        this.elt.setProperty("BPMCore", "BpmProcess", "period", PropertyConverter.convertToString(pDef, value));
    }
	
	/** 
	 * Gets the value of used_resources property.
	 * 
	 * @return the used_resources property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getUsed_resources() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(USED_RESOURCES_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // The literal "used_resources" must equal USED_RESOURCES_PROPERTY.
        String value = this.elt.getProperty("BPMCore", "BpmProcess", "used_resources");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of used_resources property.
	 *
	 * @param value the used_resources property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setUsed_resources(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(USED_RESOURCES_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        this.elt.setProperty("BPMCore", "BpmProcess", "used_resources", PropertyConverter.convertToString(pDef, value));
    }
	
	/** 
	 * Gets the value of volumetrics property.
	 * 
	 * @return the volumetrics property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public String getVolumetrics() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        // Each accessor checks only its own property, so one missing definition breaks that getter
        // and setter without affecting the others.
        PropertyDefinition pDef = table.getOwned(VOLUMETRICS_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        String value = this.elt.getProperty("BPMCore", "BpmProcess", "volumetrics");
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

	/** 
	 * Sets the value of volumetrics property.
	 *
	 * @param value the volumetrics property value.
	 * @throws ExtensionNotFoundException raised if the extension is not found in the metamodel (invalid metamodel).
	 */
    public void setVolumetrics(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("BPMCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        PropertyDefinition pDef = table.getOwned(VOLUMETRICS_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        // As with every setter here, no default applies when writing; value is converted and
        // stored as given.
        this.elt.setProperty("BPMCore", "BpmProcess", "volumetrics", PropertyConverter.convertToString(pDef, value));
    }
}
