package com.ralvodex.module.bpmcore.api.bpm.standard.bpmnprocess;

import com.ralvodex.module.bpmcore.api.bpm.infrastructure.modelelement.BpmElement;
import com.ralvodex.module.bpmcore.impl.BPMCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stereotype : BpmProcess
 */
public class BpmProcess extends BpmElement {
    /**
     * These are the names of the stereotype and its properties. The accessors below do not use
     * them; they use the names of the definitions resolved in MdaTypes.
     */
    public static final String STEREOTYPE_NAME = "BpmProcess";
    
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

    /**
     * Check whether the stereotype BpmProcess can be applied to the element \p elt.
     * @param elt the element
     * @return true if the stereotype can be applied. else it returns false.
     */
    public static boolean canInstantiate(MObject elt) {
        // Both checks must hold: the element must be a BpmnProcess and must carry the BpmProcess
        // stereotype of the BPMCore module. A null element gives false.
        return elt instanceof BpmnProcess && ((BpmnProcess) elt).isStereotyped("BPMCore", BpmProcess.STEREOTYPE_NAME);
    }
    
    /**
    * Creates an BpmnProcess and stereotype it with the stereotype BpmProcess.
    * @return an BpmProcess instance
    */
    public static BpmProcess create() {
        ModelElement e = (ModelElement) BPMCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("BpmnProcess");
        // The stereotype must be added before instantiate. Otherwise canInstantiate fails and
        // create returns null.
        e.addStereotype("BPMCore", STEREOTYPE_NAME);
        return BpmProcess.instantiate((BpmnProcess) e);
    }

    /**
     * Instantiates the stereotype BpmProcess from the element \p obj.
     * @param obj the BpmnProcess to instantiate
     * @return an BpmProcess instance if \p obj is stereotyped by BpmProcess, null if not.
     */
    public static BpmProcess instantiate(BpmnProcess obj) {
        // Returns null when the element is null, of another type or lacks the stereotype. Use
        // safeInstantiate to get an exception instead.
        return canInstantiate(obj) ? new BpmProcess(obj) : null;
    }

    /**
    * Instantiates the stereotype BpmProcess from the element \p obj.
    * @param obj the BpmnProcess to instantiate
    * @return an BpmProcess instance
    * @throws IllegalArgumentException if \p obj is not stereotyped by BpmProcess.
    */
    public static BpmProcess safeInstantiate(BpmnProcess obj) throws java.lang.IllegalArgumentException {
        if( canInstantiate(obj))
        return new BpmProcess(obj); 
        throw new java.lang.IllegalArgumentException("BpmProcess: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) 
        return true;
        if (obj == null) 
        return false;
        // Comparing exact classes means a subclass wrapper never equals this one, even around the
        // same element.
        if (getClass() != obj.getClass()) 
        return false;
        BpmProcess other = (BpmProcess) obj;
        return java.util.Objects.equals(this.getElement(), other.getElement());
    }

    
    /**
    * Get value of the String property 'Criticality'. 
    * @return The value of the property.
    */
    public String getCriticality() {
        // Every getter follows the same steps. It reads the raw string stored under module
        // BPMCore, this stereotype and the property's name. If nothing is stored, it falls back to
        // the default declared by the property definition. PropertyConverter then turns the string
        // into the typed value. Touching MdaTypes here triggers its static lookup on the first
        // call.
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CRITICALITY_PROPERTY_ELT.getName());
        // Only null triggers the default. An empty string is kept as a stored value and is not
        // replaced by the default.
        if (value == null) 
            value = MdaTypes.CRITICALITY_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.CRITICALITY_PROPERTY_ELT, value, elt);
    }
    
        
    /**
    * Get value of the String property 'Duration'. 
    * @return The value of the property.
    */
    public String getDuration() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.DURATION_PROPERTY_ELT.getName());
        if (value == null) 
            value = MdaTypes.DURATION_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.DURATION_PROPERTY_ELT, value, elt);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public BpmnProcess getElement() {
        // The cast relies on the constructor, which accepts only a BpmnProcess.
        return (BpmnProcess) super.getElement();
    }
    
        
    /**
    * Get value of the String property 'Expected Results'. 
    * @return The value of the property.
    */
    public String getExpected_results() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getName());
        if (value == null) 
            value = MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT, value, elt);
    }
    
        
    /**
    * Get value of the String property 'Frequency'. 
    * @return The value of the property.
    */
    public String getFrequency() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.FREQUENCY_PROPERTY_ELT.getName());
        if (value == null) 
            value = MdaTypes.FREQUENCY_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.FREQUENCY_PROPERTY_ELT, value, elt);
    }
    
        
    /**
    * Get value of the Boolean property 'Is Automated'. 
    * @return The value of the property.
    */
    public Boolean getIsAutomated() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName());
        if (value == null) 
            value = MdaTypes.ISAUTOMATED_PROPERTY_ELT.getDefaultValue();
        // The cast to Boolean relies on the property definition declaring a boolean type. If it
        // declares another type, this cast can fail with a ClassCastException.
        return (Boolean) PropertyConverter.convertToObject(MdaTypes.ISAUTOMATED_PROPERTY_ELT, value, elt);
    }
    
        
    /**
    * Get value of the String property 'KPI'. 
    * @return The value of the property.
    */
    public String getKPI() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.KPI_PROPERTY_ELT.getName());
        if (value == null) 
            value = MdaTypes.KPI_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.KPI_PROPERTY_ELT, value, elt);
    }
    
        
    /**
    * Get value of the String property 'Kind'. 
    * @return The value of the property.
    */
    public String getKind() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.KIND_PROPERTY_ELT.getName());
        if (value == null) 
            value = MdaTypes.KIND_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.KIND_PROPERTY_ELT, value, elt);
    }
    
        
    /**
    * Get value of the String property 'Period'. 
    * @return The value of the property.
    */
    public String getPeriod() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.PERIOD_PROPERTY_ELT.getName());
        if (value == null) 
            value = MdaTypes.PERIOD_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.PERIOD_PROPERTY_ELT, value, elt);
    }
    
        
    /**
    * Get value of the String property 'Used Resources'. 
    * @return The value of the property.
    */
    public String getUsed_resources() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName());
        if (value == null) 
            value = MdaTypes.USED_RESOURCES_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.USED_RESOURCES_PROPERTY_ELT, value, elt);
    }
    
        
    /**
    * Get value of the String property 'Volumetrics'. 
    * @return The value of the property.
    */
    public String getVolumetrics() {
        String value = elt.getProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName());
        if (value == null) 
            value = MdaTypes.VOLUMETRICS_PROPERTY_ELT.getDefaultValue();
        return (String) PropertyConverter.convertToObject(MdaTypes.VOLUMETRICS_PROPERTY_ELT, value, elt);
    }
    
    @Override
    public int hashCode() {
        // Uses the same basis as equals, so wrappers around one element hash alike. A null element
        // gives 23.
        return 23 + (elt==null ? 0 : elt.hashCode());
    }
    
    /**
    * Set value of the String property 'Criticality'. 
    * @param value The new value of the property.
    */
    public void setCriticality(String value) {
        // Each setter is the reverse of its getter. PropertyConverter turns the typed value into a
        // string according to the property definition, and that string is stored under module
        // BPMCore and this stereotype's name.
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.CRITICALITY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.CRITICALITY_PROPERTY_ELT, value));
    }
    
        
    /**
    * Set value of the String property 'Duration'. 
    * @param value The new value of the property.
    */
    public void setDuration(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.DURATION_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.DURATION_PROPERTY_ELT, value));
    }
    
        
    /**
    * Set value of the String property 'Expected Results'. 
    * @param value The new value of the property.
    */
    public void setExpected_results(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.EXPECTED_RESULTS_PROPERTY_ELT, value));
    }
    
        
    /**
    * Set value of the String property 'Frequency'. 
    * @param value The new value of the property.
    */
    public void setFrequency(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.FREQUENCY_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.FREQUENCY_PROPERTY_ELT, value));
    }
    
        
    /**
    * Set value of the Boolean property 'Is Automated'. 
    * @param value The new value of the property.
    */
    public void setIsAutomated(Boolean value) {
        // The Boolean goes through the same definition-driven conversion as the String properties
        // before it is stored.
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.ISAUTOMATED_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.ISAUTOMATED_PROPERTY_ELT, value));
    }
    
        
    /**
    * Set value of the String property 'KPI'. 
    * @param value The new value of the property.
    */
    public void setKPI(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.KPI_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.KPI_PROPERTY_ELT, value));
    }
    
        
    /**
    * Set value of the String property 'Kind'. 
    * @param value The new value of the property.
    */
    public void setKind(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.KIND_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.KIND_PROPERTY_ELT, value));
    }
    
        
    /**
    * Set value of the String property 'Period'. 
    * @param value The new value of the property.
    */
    public void setPeriod(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.PERIOD_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.PERIOD_PROPERTY_ELT, value));
    }
    
        
    /**
    * Set value of the String property 'Used Resources'. 
    * @param value The new value of the property.
    */
    public void setUsed_resources(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.USED_RESOURCES_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.USED_RESOURCES_PROPERTY_ELT, value));
    }
    
        
    /**
    * Set value of the String property 'Volumetrics'. 
    * @param value The new value of the property.
    */
    public void setVolumetrics(String value) {
        elt.setProperty("BPMCore", MdaTypes.STEREOTYPE_ELT.getName(), MdaTypes.VOLUMETRICS_PROPERTY_ELT.getName(), PropertyConverter.convertToString(MdaTypes.VOLUMETRICS_PROPERTY_ELT, value));
    }
    
    
    /**
    * Wraps an existing BpmnProcess.
    * @param elt the wrapped element
    */
    protected BpmProcess(BpmnProcess elt) {
        // The element is kept by BpmElement. The getters and setters reach it through the
        // inherited elt field.
        super(elt);
    }
    
    /**
     * Model elements related to this stereotype, looked up by identifier.
     */
    public static final class MdaTypes {
        /**
         * These fields are public and non-final so that init can replace them. They stay null
         * until the static block or an explicit init call has run.
         */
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
        
        private static Stereotype MDAASSOCDEP;
        
        private static TagType MDAASSOCDEP_ROLE;
        
        static {
        	// Runs once, on the first access to MdaTypes. It requires BPMCoreModule to provide a
        	// module context and modeling session at that moment.
        	init(BPMCoreModule.getInstance().getModuleContext());
        }
        
        public static void init(IModuleContext ctx) {
        	// Each definition is looked up by a fixed identifier rather than by name. The storage
        	// keys come from getName() at call time, so they follow the definition's current name.
        	STEREOTYPE_ELT = ctx.getModelingSession().findElementById(Stereotype.class, "be9df316-00e6-47cc-88d5-d3c641a0b6df");
        	KIND_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "40342357-110b-47a3-ab1f-cced55525c9b");
        	FREQUENCY_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "38901113-4457-4554-818e-6829bdac1bc2");
        	DURATION_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "8620df05-96de-486d-8056-be20e40d41f5");
        	PERIOD_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "9c3226de-cc34-4943-8f50-940afa491a41");
        	VOLUMETRICS_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "021271eb-0757-4c74-8565-c87330371289");
        	USED_RESOURCES_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "262bb1e9-39db-40f1-8143-8a43752eaa34");
        	KPI_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "f62cd849-a3ce-4679-bb7c-0f51cc152940");
        	CRITICALITY_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "058baace-9693-4101-ad69-af044a0ae563");
        	EXPECTED_RESULTS_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "21d7be3c-32b7-42cc-a11f-7659a0bde657");
        	ISAUTOMATED_PROPERTY_ELT = ctx.getModelingSession().findElementById(PropertyDefinition.class, "8fa4fa3f-e9f9-444b-90f4-5180ede39b71");
        	MDAASSOCDEP = ctx.getModelingSession().findElementById(Stereotype.class, "94b7efa5-f94c-4d1d-896f-f103e56a8e2e");
        	MDAASSOCDEP_ROLE = ctx.getModelingSession().findElementById(TagType.class, "7637f2fd-b750-43c1-a15c-5d0b084ca1cd");
        }
    }
    
    
}
