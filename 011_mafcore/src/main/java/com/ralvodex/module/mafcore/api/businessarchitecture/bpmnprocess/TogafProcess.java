package com.ralvodex.module.mafcore.api.businessarchitecture.bpmnprocess;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

/**
 * Wraps a BpmnProcess that carries the MAFCore 'TogafProcess' stereotype. Concepts such as KPI,
 * criticality or duration can be reached two ways here. One is as a tag value through the
 * TogafProcess_* tag types. The other is as a property in the stereotype's property table. The two
 * sets of accessors use different names and different calls, so keep them apart when renaming.
 */
public class TogafProcess extends TogafElement {

    /**
     * Must match the stereotype name in the MAFCore profile. It is also the key for the property
     * table used by every property accessor.
     */
    public static final String STEREOTYPE_NAME = "TogafProcess";

    /**
     * Tag-type names carry the 'TogafProcess_' prefix, while the matching property names below do
     * not. Mixing the two up would point an accessor at the wrong store.
     */
    public static final String TOGAFPROCESS_KPI_TAGTYPE = "TogafProcess_KPI";

    public static final String TOGAFPROCESS_CRITICALITY_TAGTYPE = "TogafProcess_criticality";

    public static final String TOGAFPROCESS_DURATION_TAGTYPE = "TogafProcess_duration";

    public static final String TOGAFPROCESS_ISAUTOMATED_TAGTYPE = "TogafProcess_isAutomated";

    public static final String TOGAFPROCESS_KIND_TAGTYPE = "TogafProcess_kind";

    public static final String TOGAFPROCESS_USED_RESOURCES_TAGTYPE = "TogafProcess_used_resources";

    public static final String TOGAFPROCESS_VOLUMETRICS_TAGTYPE = "TogafProcess_volumetrics";

    /**
     * These are names inside the stereotype's property table. A name absent from that table makes
     * its accessor throw ExtensionNotFoundException.
     */
    public static final String KPI_PROPERTY = "KPI";

    public static final String CRITICALITY_PROPERTY = "criticality";

    public static final String DURATION_PROPERTY = "duration";

    /**
     * expected_results, frequency and period exist only as properties; this class has no tag
     * accessor for them.
     */
    public static final String EXPECTED_RESULTS_PROPERTY = "expected_results";

    public static final String FREQUENCY_PROPERTY = "frequency";

    public static final String ISAUTOMATED_PROPERTY = "isAutomated";

    public static final String KIND_PROPERTY = "kind";

    public static final String PERIOD_PROPERTY = "period";

    public static final String USED_RESOURCES_PROPERTY = "used_resources";

    public static final String VOLUMETRICS_PROPERTY = "volumetrics";

    /**
     * Get the represented element.
     * @return the represented element.
     */
    @Override
    public BpmnProcess getElement() {
        // The cast holds because the only constructor takes a BpmnProcess and passes it to super.
        // A ClassCastException here would mean the parent returned a different element.
        return (BpmnProcess) super.getElement();
    }

    /**
     * <p>
     * Instantiates and creates a new 'TogafProcess' diagram element.
     * </p>
     * The processing can be broke by a {@link RuntimeException} exception. The caller must deal with it.
     * @return a new 'TogafProcess' diagram element.
     * @throws Exception if the operation fails.
     */
    public static TogafProcess create() throws Exception {
        // The metaclass is chosen by the string "BpmnProcess". The cast to BpmnProcess at the
        // return relies on that name, so the two must change together.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("BpmnProcess");
        // The stereotype has to be added before instantiate runs, because instantiate rejects any
        // element without it. Swapping these two steps would make create always throw. Any
        // RuntimeException from the modeling session reaches the caller unchanged.
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((BpmnProcess) e);
    }

    /**
     * <p>
     * Instantiates a new 'TogafProcess' diagram element from an existing element.
     * </p>
     * @param elt the element used to create a 'TogafProcess' element
     */
    protected TogafProcess(BpmnProcess elt) {
        // Performs no stereotype check. Only instantiate, and create through it, verify the
        // stereotype before reaching this constructor.
        super(elt);
    }

    /**
     * <p>
     * Instantiates a new 'TogafProcess' diagram element from an existing element.
     * </p>
     * The processing can be broke by a {@link RuntimeException} exception. The caller must deal with it.
     * @param element the element used to create a 'TogafProcess' element
     * @throws Exception if the element does not stereotyped with 'TogafProcess' stereotype.
     */
    public static TogafProcess instantiate(BpmnProcess element) throws Exception {
        // This is the only stereotype check in the class; the protected constructor accepts any
        // BpmnProcess. A null element throws NullPointerException here, not the checked Exception.
        if (!element.isStereotyped("MAFCore", TogafProcess.STEREOTYPE_NAME)) {
            // A plain checked Exception is thrown, not ExtensionNotFoundException, so callers
            // cannot tell this case from other failures by its type.
            throw new Exception("Missing '" + TogafProcess.STEREOTYPE_NAME + "' stereotype");
        }
        return new TogafProcess(element);
    }

    /**
     * Gets the value of the tag 'TogafProcess_criticality' of the element.
     * @return The value of the tag 'TogafProcess_criticality'
     */
    public String getTogafProcess_criticality() {
        // Returns the tag string with no conversion and no default. A missing tag gives whatever
        // getTagValue returns for it.
        return this.elt.getTagValue("MAFCore", TOGAFPROCESS_CRITICALITY_TAGTYPE);
    }

    /**
     * Sets the value 'value' to the tag 'TogafProcess_criticality' of the element.
     * @param value the value to set.
     * @throws ExtensionNotFoundException if the profile that defines the tagType does not exist
     */
    public void setTogafProcess_criticality(String value) throws ExtensionNotFoundException {
        // The value is stored exactly as given. This writes the tag, not the 'criticality'
        // property handled by setCriticality.
        this.elt.putTagValue("MAFCore", TOGAFPROCESS_CRITICALITY_TAGTYPE, value);
    }

    /**
     * Gets the value of the tag 'TogafProcess_isAutomated' of the element.
     * @return The value of the tag 'TogafProcess_isAutomated'
     */
    public String getTogafProcess_isAutomated() {
        // Unlike getIsAutomated, this tag value is a raw String. A caller that needs a boolean
        // must parse it itself.
        return this.elt.getTagValue("MAFCore", TOGAFPROCESS_ISAUTOMATED_TAGTYPE);
    }

    /**
     * Sets the value 'value' to the tag 'TogafProcess_isAutomated' of the element.
     * @param value the value to set.
     * @throws ExtensionNotFoundException if the profile that defines the tagType does not exist
     */
    public void setTogafProcess_isAutomated(String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", TOGAFPROCESS_ISAUTOMATED_TAGTYPE, value);
    }

    /**
     * Gets the value of the tag 'TogafProcess_volumetrics' of the element.
     * @return The value of the tag 'TogafProcess_volumetrics'
     */
    public String getTogafProcess_volumetrics() {
        return this.elt.getTagValue("MAFCore", TOGAFPROCESS_VOLUMETRICS_TAGTYPE);
    }

    /**
     * Sets the value 'value' to the tag 'TogafProcess_volumetrics' of the element.
     * @param value the value to set.
     * @throws ExtensionNotFoundException if the profile that defines the tagType does not exist
     */
    public void setTogafProcess_volumetrics(String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", TOGAFPROCESS_VOLUMETRICS_TAGTYPE, value);
    }

    /**
     * Gets the value of the tag 'TogafProcess_duration' of the element.
     * @return The value of the tag 'TogafProcess_duration'
     */
    public String getTogafProcess_duration() {
        return this.elt.getTagValue("MAFCore", TOGAFPROCESS_DURATION_TAGTYPE);
    }

    /**
     * Sets the value 'value' to the tag 'TogafProcess_duration' of the element.
     * @param value the value to set.
     * @throws ExtensionNotFoundException if the profile that defines the tagType does not exist
     */
    public void setTogafProcess_duration(String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", TOGAFPROCESS_DURATION_TAGTYPE, value);
    }

    /**
     * Gets the value of the tag 'TogafProcess_KPI' of the element.
     * @return The value of the tag 'TogafProcess_KPI'
     */
    public String getTogafProcess_KPI() {
        return this.elt.getTagValue("MAFCore", TOGAFPROCESS_KPI_TAGTYPE);
    }

    /**
     * Sets the value 'value' to the tag 'TogafProcess_KPI' of the element.
     * @param value the value to set.
     * @throws ExtensionNotFoundException if the profile that defines the tagType does not exist
     */
    public void setTogafProcess_KPI(String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", TOGAFPROCESS_KPI_TAGTYPE, value);
    }

    /**
     * Gets the value of the tag 'TogafProcess_used_resources' of the element.
     * @return The value of the tag 'TogafProcess_used_resources'
     */
    public String getTogafProcess_used_resources() {
        return this.elt.getTagValue("MAFCore", TOGAFPROCESS_USED_RESOURCES_TAGTYPE);
    }

    /**
     * Sets the value 'value' to the tag 'TogafProcess_used_resources' of the element.
     * @param value the value to set.
     * @throws ExtensionNotFoundException if the profile that defines the tagType does not exist
     */
    public void setTogafProcess_used_resources(String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", TOGAFPROCESS_USED_RESOURCES_TAGTYPE, value);
    }

    /**
     * Gets the value of the tag 'TogafProcess_kind' of the element.
     * @return The value of the tag 'TogafProcess_kind'
     */
    public String getTogafProcess_kind() {
        return this.elt.getTagValue("MAFCore", TOGAFPROCESS_KIND_TAGTYPE);
    }

    /**
     * Sets the value 'value' to the tag 'TogafProcess_kind' of the element.
     * @param value the value to set.
     * @throws ExtensionNotFoundException if the profile that defines the tagType does not exist
     */
    public void setTogafProcess_kind(String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", TOGAFPROCESS_KIND_TAGTYPE, value);
    }

    /**
     * Get the property value of KPI.
     * @return a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public String getKPI() throws ExtensionNotFoundException {
        // The property table comes from the stereotype definition, not from this element. If
        // getStereotype returns null, this line throws NullPointerException instead of the
        // ExtensionNotFoundException below.
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        // The property is looked up by name in the stereotype's table. A missing entry throws
        // before the element itself is read.
        PropertyDefinition pDef = table.getOwned(KPI_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        // A property never set on this element comes back null and is replaced by the definition's
        // default. So the getter cannot tell "unset" apart from "set to the default value".
        String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, KPI_PROPERTY);
        if (value == null) {
            // If the definition has no default either, the converter receives null, and the result
            // is whatever PropertyConverter gives for that.
            value = pDef.getDefaultValue();
        }
        // The converter picks the value type from pDef. The cast to String holds only while KPI is
        // defined with a string-valued type; otherwise it throws ClassCastException.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Set the property value of KPI.
     * @param value a a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public void setKPI(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(KPI_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        // Both checks above run before any write, so a missing table or property leaves the
        // element unchanged. The stored string form is decided by the property's type through the
        // converter.
        this.elt.setProperty("MAFCore", STEREOTYPE_NAME, KPI_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }

    /**
     * Get the property value of criticality.
     * @return a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public String getCriticality() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(CRITICALITY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        // Same default fallback as getKPI: an unset criticality reads as the definition's default.
        String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, CRITICALITY_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Set the property value of criticality.
     * @param value a a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public void setCriticality(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(CRITICALITY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        // Written only after both definitions are found. The stored form follows the criticality
        // property's type.
        this.elt.setProperty("MAFCore", STEREOTYPE_NAME, CRITICALITY_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }

    /**
     * Get the property value of duration.
     * @return a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public String getDuration() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(DURATION_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, DURATION_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Set the property value of duration.
     * @param value a a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public void setDuration(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(DURATION_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        this.elt.setProperty("MAFCore", STEREOTYPE_NAME, DURATION_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }

    /**
     * Get the property value of expected_results.
     * @return a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public String getExpected_results() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(EXPECTED_RESULTS_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, EXPECTED_RESULTS_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // The cast assumes expected_results is defined with a string-valued type in the profile.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Set the property value of expected_results.
     * @param value a a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public void setExpected_results(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(EXPECTED_RESULTS_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        this.elt.setProperty("MAFCore", STEREOTYPE_NAME, EXPECTED_RESULTS_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }

    /**
     * Get the property value of frequency.
     * @return a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public String getFrequency() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(FREQUENCY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, FREQUENCY_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // The cast assumes frequency is defined with a string-valued type; a numeric definition
        // would throw ClassCastException here.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Set the property value of frequency.
     * @param value a a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public void setFrequency(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(FREQUENCY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        this.elt.setProperty("MAFCore", STEREOTYPE_NAME, FREQUENCY_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }

    /**
     * Get the property value of isAutomated.
     * @return a Boolean
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public Boolean getIsAutomated() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(ISAUTOMATED_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, ISAUTOMATED_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // The Boolean cast needs isAutomated to be defined with a boolean type in the profile. The
        // result is boxed, so unboxing a null into a boolean throws NullPointerException.
        return (Boolean) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Set the property value of isAutomated.
     * @param value a a Boolean
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public void setIsAutomated(Boolean value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(ISAUTOMATED_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        // A null Boolean is passed to convertToString as is, and the converter decides its stored
        // form.
        this.elt.setProperty("MAFCore", STEREOTYPE_NAME, ISAUTOMATED_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }

    /**
     * Get the property value of kind.
     * @return a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public String getKind() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(KIND_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, KIND_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Set the property value of kind.
     * @param value a a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public void setKind(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(KIND_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        this.elt.setProperty("MAFCore", STEREOTYPE_NAME, KIND_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }

    /**
     * Get the property value of period.
     * @return a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public String getPeriod() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(PERIOD_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, PERIOD_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        // The cast assumes period is defined with a string-valued type in the profile.
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Set the property value of period.
     * @param value a a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public void setPeriod(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(PERIOD_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        this.elt.setProperty("MAFCore", STEREOTYPE_NAME, PERIOD_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }

    /**
     * Get the property value of used_resources.
     * @return a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public String getUsed_resources() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(USED_RESOURCES_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, USED_RESOURCES_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Set the property value of used_resources.
     * @param value a a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public void setUsed_resources(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(USED_RESOURCES_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        this.elt.setProperty("MAFCore", STEREOTYPE_NAME, USED_RESOURCES_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }

    /**
     * Get the property value of volumetrics.
     * @return a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public String getVolumetrics() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(VOLUMETRICS_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        String value = this.elt.getProperty("MAFCore", STEREOTYPE_NAME, VOLUMETRICS_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Set the property value of volumetrics.
     * @param value a a String
     * @throws ExtensionNotFoundException if the profile that defines the property or the property type does not exist
     */
    public void setVolumetrics(String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        
        PropertyDefinition pDef = table.getOwned(VOLUMETRICS_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        this.elt.setProperty("MAFCore", STEREOTYPE_NAME, VOLUMETRICS_PROPERTY, PropertyConverter.convertToString(pDef, value));
    }

}
