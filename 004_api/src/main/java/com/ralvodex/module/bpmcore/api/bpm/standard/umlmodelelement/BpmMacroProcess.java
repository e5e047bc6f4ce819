package com.ralvodex.module.bpmcore.api.bpm.standard.umlmodelelement;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import java.util.Objects;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;

/**
 * Model element wrapper.
 */
public abstract class BpmMacroProcess extends BpmElement {

    /**
     * Abstract base for wrappers whose stereotype defines the properties below; subclasses supply
     * the element and decide which elements qualify.
     */
    public static final String STEREOTYPE_NAME = "BpmMacroProcess";

    /**
     * These are plain property names; the getters and setters resolve names through the
     * definitions in MdaTypes, not through these strings.
     */
    public static final String KPI_PROPERTY = "KPI";

    public static final String CRITICALITY_PROPERTY = "criticality";

    public static final String DURATION_PROPERTY = "duration";

    public static final String EXPECTED_RESULTS_PROPERTY = "expected_results";

    public static final String FREQUENCY_PROPERTY = "frequency";

    public static final String ISAUTOMATED_PROPERTY = "isAutomated";

    public static final String KIND_PROPERTY = "kind";

    public static final String PERIOD_PROPERTY = "period";

    public static final String USED_RESOURCES_PROPERTY = "used_resources";

    public static final String VOLUMETRICS_PROPERTY = "volumetrics";

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so two different subclasses wrapping the same element are not equal.
        if (getClass() != obj.getClass())
            return false;
        BpmMacroProcess other = (BpmMacroProcess) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Gets the criticality stereotype property value.
     * 
     * @return the criticality stereotype property value.
     */
    public String getCriticality() {
        // Every accessor reads the raw string stored under this stereotype, and first use loads
        // MdaTypes, whose lookups must have succeeded.
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(),
                MdaTypes.CRITICALITY_PROPERTY_ELT.getName());
        // An unset property comes back as null; the definition's default is used instead, so an
        // unset value and its default read the same.
        if (value == null) {
            value = MdaTypes.CRITICALITY_PROPERTY_ELT.getDefaultValue();
        }
        // Conversion follows the definition's declared type; the cast to String assumes that type
        // converts to a String.
        return (String) PropertyConverter.convertToObject(MdaTypes.CRITICALITY_PROPERTY_ELT, value, elt);
    }

    /**
     * Gets the duration stereotype property value.
     * 
     * @return the duration stereotype property value.
     */
    public String getDuration() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(),
                MdaTypes.DURATION_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.DURATION_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.DURATION_PROPERTY_ELT, value, elt);
    }

    /**
     * Gets the wrapped UML model element.
     * 
     * @return the wrapped UML model element.
     */
    @Override
    public UmlModelElement getElement() {
        // Only narrows the type; the element is the one passed to the constructor.
        return (UmlModelElement) super.getElement();
    }

    /**
     * Gets the expected_results stereotype property value.
     * 
     * @return the expected_results stereotype property value.
     */
    public String getExpected_results() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(),
                MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT, value, elt);
    }

    /**
     * Gets the frequency stereotype property value.
     * 
     * @return the frequency stereotype property value.
     */
    public String getFrequency() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(),
                MdaTypes.FREQUENCY_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.FREQUENCY_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.FREQUENCY_PROPERTY_ELT, value, elt);
    }

    /**
     * Gets the isAutomated stereotype property value.
     * 
     * @return the isAutomated stereotype property value.
     */
    public Boolean getIsAutomated() {
        // Same read, default and convert steps as the other getters, but the result is a Boolean.
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(),
                MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.ISAUTOMATED_PROPERTY_ELT.getDefaultValue();
        }
        // The cast holds only while the isAutomated definition converts to a Boolean; any other
        // type fails here with ClassCastException.
        return (Boolean) PropertyConverter.convertToObject(MdaTypes.ISAUTOMATED_PROPERTY_ELT, value, elt);
    }

    /**
     * Gets the KPI stereotype property value.
     * 
     * @return the KPI stereotype property value.
     */
    public String getKPI() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(),
                MdaTypes.KPI_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.KPI_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.KPI_PROPERTY_ELT, value, elt);
    }

    /**
     * Gets the kind stereotype property value.
     * 
     * @return the kind stereotype property value.
     */
    public String getKind() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(),
                MdaTypes.KIND_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.KIND_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.KIND_PROPERTY_ELT, value, elt);
    }

    /**
     * Gets the period stereotype property value.
     * 
     * @return the period stereotype property value.
     */
    public String getPeriod() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(),
                MdaTypes.PERIOD_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.PERIOD_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.PERIOD_PROPERTY_ELT, value, elt);
    }

    /**
     * Gets the used_resources stereotype property value.
     * 
     * @return the used_resources stereotype property value.
     */
    public String getUsed_resources() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(),
                MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.USED_RESOURCES_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.USED_RESOURCES_PROPERTY_ELT, value, elt);
    }

    /**
     * Gets the volumetrics stereotype property value.
     * 
     * @return the volumetrics stereotype property value.
     */
    public String getVolumetrics() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(),
                MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName());
        if (value == null) {
            value = MdaTypes.VOLUMETRICS_PROPERTY_ELT.getDefaultValue();
        }
        return (String) PropertyConverter.convertToObject(MdaTypes.VOLUMETRICS_PROPERTY_ELT, value, elt);
    }

    @Override
    public int hashCode() {
        // Uses only the wrapped element, keeping it consistent with equals; no element gives 23.
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Sets the criticality stereotype property value.
     * 
     * @param value the criticality stereotype property value.
     */
    public void setCriticality(String value) {
        // Each setter turns the typed value into the string form of its definition and stores it
        // under the same stereotype and name the getter reads.
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CRITICALITY_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.CRITICALITY_PROPERTY_ELT, value));
    }

    /**
     * Sets the duration stereotype property value.
     * 
     * @param value the duration stereotype property value.
     */
    public void setDuration(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.DURATION_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.DURATION_PROPERTY_ELT, value));
    }

    /**
     * Sets the expected_results stereotype property value.
     * 
     * @param value the expected_results stereotype property value.
     */
    public void setExpected_results(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT, value));
    }

    /**
     * Sets the frequency stereotype property value.
     * 
     * @param value the frequency stereotype property value.
     */
    public void setFrequency(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.FREQUENCY_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.FREQUENCY_PROPERTY_ELT, value));
    }

    /**
     * Sets the isAutomated stereotype property value.
     * 
     * @param value the isAutomated stereotype property value.
     */
    public void setIsAutomated(Boolean value) {
        // The Boolean is converted through the isAutomated definition, so getIsAutomated reads
        // back the same value.
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.ISAUTOMATED_PROPERTY_ELT, value));
    }

    /**
     * Sets the KPI stereotype property value.
     * 
     * @param value the KPI stereotype property value.
     */
    public void setKPI(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.KPI_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.KPI_PROPERTY_ELT, value));
    }

    /**
     * Sets the kind stereotype property value.
     * 
     * @param value the kind stereotype property value.
     */
    public void setKind(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.KIND_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.KIND_PROPERTY_ELT, value));
    }

    /**
     * Sets the period stereotype property value.
     * 
     * @param value the period stereotype property value.
     */
    public void setPeriod(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.PERIOD_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.PERIOD_PROPERTY_ELT, value));
    }

    /**
     * Sets the used_resources stereotype property value.
     * 
     * @param value the used_resources stereotype property value.
     */
    public void setUsed_resources(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.USED_RESOURCES_PROPERTY_ELT, value));
    }

    /**
     * Sets the volumetrics stereotype property value.
     * 
     * @param value the volumetrics stereotype property value.
     */
    public void setVolumetrics(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName(),
                PropertyConverter.convertToString(MdaTypes.VOLUMETRICS_PROPERTY_ELT, value));
    }

    /**
     * Does no stereotype or metaclass check; subclasses must pass an element that fits.
     */
    protected BpmMacroProcess(UmlModelElement elt) {
        super(elt);
    }

    public static final class MdaTypes {

        public static Stereotype STEREOTYPE_ELT;

        public static PropertyDefinition KIND_PROPERTY_ELT;

        public static PropertyDefinition FREQUENCY_PROPERTY_ELT;

        public static PropertyDefinition DURATION_PROPERTY_ELT;

        public static PropertyDefinition PERIOD_PROPERTY_ELT;

        public static PropertyDefinition VOLUMETRICS_PROPERTY_ELT;

        public static PropertyDefinition USED_RESOURCES_PROPERTY_ELT;

        public static PropertyDefinition KPI_PROPERTY_ELT;

        public static PropertyDefinition CRITICALITY_PROPERTY_ELT;

        public static PropertyDefinition EXPECTED_RESULTS_PROPERTY_ELT;

        public static PropertyDefinition ISAUTOMATED_PROPERTY_ELT;

        static {
            // Runs once, when MdaTypes is first touched, and needs the module instance and its
            // context by then.
            init(BPMCoreModule.getInstance().getModuleContext());
        }

        /**
         * Resolves every definition by fixed identifier in the current modeling session; calling
         * it again replaces all the fields at once.
         */
        public static void init(IModuleContext ctx) {

            // The property definitions below are looked up independently of this stereotype, so
            // each field stands on its own lookup.
            STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "f82397d1-a052-4ca7-9471-9d1ecf00e169");

            KIND_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "404e0f58-7115-4c9b-b35a-0a3a31c09bad");

            FREQUENCY_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "ef9245d9-ce70-40f4-b8ec-3c8b0253c741");

            DURATION_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "b568f6bb-4ea8-4012-a024-9de5b0fdbcef");

            PERIOD_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "019dace1-2c8b-442d-8c70-8adcb40dbda7");

            VOLUMETRICS_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "0412f298-1957-490c-827c-d163fdd3bc3d");

            USED_RESOURCES_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "0e6b7dac-b0dd-42d4-9198-6f07451c51b4");

            KPI_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "12f32d42-d78e-4887-91a3-a04e1ecb0b5f");

            CRITICALITY_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "de3a4b8d-32c2-4572-bb5d-771764a506ff");

            EXPECTED_RESULTS_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "46833a5f-9fb2-475c-9ab5-24dced37101c");

            ISAUTOMATED_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "be23d7c6-2b3c-446c-8a23-28842bb08bf0");

            // Same identifiers as in the BpmEvent and BpmProduct lookups, so all three resolve the
            // same elements.
            MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");

            MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;
    }
}
