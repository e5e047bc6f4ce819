package com.ralvodex.module.togaf.api.businessarchitecture.activity;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

/**
 * proxy for stereotype TogafProcess_old on metaclass Activity
 *
 */
public class TogafProcess_old extends BpmElement
{
    /**
    * Define the stereotype name as 'TogafProcess_old'
    */
    public final static String STEREOTYPE_NAME = "TogafProcess_old";
    
    @Override
    public  Activity getElement() {
        // Instances are built only from an Activity by the constructor, so narrowing the element
        // back to Activity holds for them.
        return (Activity) super.getElement();
    }
    /**
     * Tag type names for the tagged-value accessors. They are separate from the *_PROPERTY keys
     * used by the property accessors further down, even though both sets cover the same concepts.
     */
    public final static String TOGAFPROCESS_OLD_KPI_TAGTYPE = "TogafProcess_old_KPI";
    public final static String TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE = "TogafProcess_old_criticality";
    public final static String TOGAFPROCESS_OLD_DURATION_TAGTYPE = "TogafProcess_old_duration";
    public final static String TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE = "TogafProcess_old_isAutomated";
    public final static String TOGAFPROCESS_OLD_KIND_TAGTYPE = "TogafProcess_old_kind";
    public final static String TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE = "TogafProcess_old_used_resources";
    public final static String TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE = "TogafProcess_old_volumetrics";
    /**
    * create a new instance of TogafProcess_old.
    * @return the created proxy.
    * @throws Exception Stereotype not found on element or invalid element.
    */
    public static TogafProcess_old create() throws Exception{
    	// The element is created through the module's current modeling session as the metaclass
    	// "Activity". Adding the stereotype comes next because instantiate rejects any element
    	// that lacks it. Reordering these steps would make create always throw.
    	ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Activity");
    	// The stereotype is looked up under the module name "TogafArchitect", the same module name
    	// that every tag and property accessor below uses. Changing it in one place only would
    	// leave the element's values unreachable.
    	e.addStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME);
    	// The stereotype was added just above, so the check in instantiate passes and the cast to
    	// Activity matches the metaclass created.
    	return TogafProcess_old.instantiate((Activity) e);
    }
    /**
     * The constructor does no stereotype check. Code outside subclasses is expected to go through
     * create or instantiate, which do the check.
     */
    protected TogafProcess_old(Activity elt) {
        super(elt);
    }
    /**
    * static constructor from UmlObject.
    * @param elt the element to instantiate
    * @throws Exception Stereotype not found on element or invalid element.
    * @return an instance of TogafProcess_old.
    */
    public static TogafProcess_old instantiate(Activity elt) throws Exception{
        // This is the only check that the element carries the stereotype. An Activity without it
        // is refused with a plain Exception rather than being wrapped, so every accessor below can
        // assume the stereotype is present.
        if (! elt.isStereotyped("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME))
            throw new Exception("Missing '" + TogafProcess_old.STEREOTYPE_NAME + "' stereotype");
        return new TogafProcess_old(elt);
    }
    /**
    * get the tagged value for tagtype TogafProcess_old_criticality.
    * @return the value of the tag
    */
    public String getTogafProcess_old_criticality() {
        // The tag value is returned as stored, with no default and no type conversion, unlike
        // getCriticality. A missing tag reaches the caller as whatever getTagValue returns.
        return elt.getTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE);
    }
    /**
    * set the tagged value for tagtype TogafProcess_old_criticality.
    * @param value the value to set to the tag
    * @throws ExtensionNotFoundException if the tag type is not defined for this stereotype.
    */
    public void setTogafProcess_old_criticality(String value) throws ExtensionNotFoundException {
        // The value is written through the tagged-value API. It is stored under a different key
        // and API than setCriticality, so calling one of them is not seen by the other pair of
        // accessors.
        elt.putTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE, value);
    }
    /**
    * get the tagged value for tagtype TogafProcess_old_isAutomated.
    * @return the value of the tag
    */
    public String getTogafProcess_old_isAutomated() {
        return elt.getTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE);
    }
    /**
    * set the tagged value for tagtype TogafProcess_old_isAutomated.
    * @param value the value to set to the tag
    * @throws ExtensionNotFoundException if the tag type is not defined for this stereotype.
    */
    public void setTogafProcess_old_isAutomated(String value) throws ExtensionNotFoundException {
        elt.putTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE, value);
    }
    /**
    * get the tagged value for tagtype TogafProcess_old_volumetrics.
    * @return the value of the tag
    */
    public String getTogafProcess_old_volumetrics() {
        return elt.getTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE);
    }
    /**
    * set the tagged value for tagtype TogafProcess_old_volumetrics.
    * @param value the value to set to the tag
    * @throws ExtensionNotFoundException if the tag type is not defined for this stereotype.
    */
    public void setTogafProcess_old_volumetrics(String value) throws ExtensionNotFoundException {
        elt.putTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE, value);
    }
    /**
    * get the tagged value for tagtype TogafProcess_old_duration.
    * @return the value of the tag
    */
    public String getTogafProcess_old_duration() {
        return elt.getTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_DURATION_TAGTYPE);
    }
    /**
    * set the tagged value for tagtype TogafProcess_old_duration.
    * @param value the value to set to the tag
    * @throws ExtensionNotFoundException if the tag type is not defined for this stereotype.
    */
    public void setTogafProcess_old_duration(String value) throws ExtensionNotFoundException {
        elt.putTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_DURATION_TAGTYPE, value);
    }
    /**
    * get the tagged value for tagtype TogafProcess_old_KPI.
    * @return the value of the tag
    */
    public String getTogafProcess_old_KPI() {
        return elt.getTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_KPI_TAGTYPE);
    }
    /**
    * set the tagged value for tagtype TogafProcess_old_KPI.
    * @param value the value to set to the tag
    * @throws ExtensionNotFoundException if the tag type is not defined for this stereotype.
    */
    public void setTogafProcess_old_KPI(String value) throws ExtensionNotFoundException {
        elt.putTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_KPI_TAGTYPE, value);
    }
    /**
    * get the tagged value for tagtype TogafProcess_old_used_resources.
    * @return the value of the tag
    */
    public String getTogafProcess_old_used_resources() {
        return elt.getTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE);
    }
    /**
    * set the tagged value for tagtype TogafProcess_old_used_resources.
    * @param value the value to set to the tag
    * @throws ExtensionNotFoundException if the tag type is not defined for this stereotype.
    */
    public void setTogafProcess_old_used_resources(String value) throws ExtensionNotFoundException {
        elt.putTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE, value);
    }
    /**
    * get the tagged value for tagtype TogafProcess_old_kind.
    * @return the value of the tag
    */
    public String getTogafProcess_old_kind() {
        return elt.getTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_KIND_TAGTYPE);
    }
    /**
    * set the tagged value for tagtype TogafProcess_old_kind.
    * @param value the value to set to the tag
    * @throws ExtensionNotFoundException if the tag type is not defined for this stereotype.
    */
    public void setTogafProcess_old_kind(String value) throws ExtensionNotFoundException {
        elt.putTagValue("TogafArchitect", TogafProcess_old.TOGAFPROCESS_OLD_KIND_TAGTYPE, value);
    }
    /**
    * get the property value
    * @return the property value
    * 
    * key (KPI)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */ 
    public static final String KPI_PROPERTY = "KPI";
    public String getKPI() throws ExtensionNotFoundException
    {
     // The property table is resolved from the stereotype on every call rather than kept in a
     // field, so the current stereotype definition is always what gets checked.
     PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
     if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
     // The definition is required both to validate the key and to drive the default and the
     // conversion below. Without it the method throws rather than returning an unconverted value.
     PropertyDefinition pDef = table.getOwned(KPI_PROPERTY);
     if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
     String value =  (String) elt.getProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,KPI_PROPERTY);
     // A null from getProperty means the property was never set on this element. In that case the
     // default declared in the definition is used, so the getter can return a value that was never
     // written.
     if (value == null) value = (String) pDef.getDefaultValue();
     // The stored text is interpreted according to the property's declared type, with elt passed
     // as context. Whatever comes back is cast to String.
     return  (String) PropertyConverter.convertToObject (pDef, value, elt);
    
    }
    
    /**
    * set the property value
    * @param value the property value
    * key (KPI)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */
    public void setKPI(String value) throws ExtensionNotFoundException
    {
      // The same table and definition checks as getKPI run before writing, so an unknown key fails
      // with ExtensionNotFoundException and nothing is stored.
      PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
      if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
      PropertyDefinition pDef = table.getOwned(KPI_PROPERTY);
      if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
      // The value is converted to its string form according to the property's type before storing.
      // This keeps it readable by convertToObject in getKPI.
      elt.setProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,KPI_PROPERTY,(String) PropertyConverter.convertToString(pDef, value));
    }
    
    /**
    * get the property value
    * @return the property value
    * 
    * key (criticality)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */ 
    public static final String CRITICALITY_PROPERTY = "criticality";
    /**
     * This uses the same lookup, default fallback and conversion as getKPI, for the "criticality"
     * key.
     */
    public String getCriticality() throws ExtensionNotFoundException
    {
     PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
     if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
     PropertyDefinition pDef = table.getOwned(CRITICALITY_PROPERTY);
     if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
     String value =  (String) elt.getProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,CRITICALITY_PROPERTY);
     if (value == null) value = (String) pDef.getDefaultValue();
     return  (String) PropertyConverter.convertToObject (pDef, value, elt);
    
    }
    
    /**
    * set the property value
    * @param value the property value
    * key (criticality)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */
    public void setCriticality(String value) throws ExtensionNotFoundException
    {
      // The checks run before the write, as in setKPI, so nothing is stored for an undefined key.
      PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
      if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
      PropertyDefinition pDef = table.getOwned(CRITICALITY_PROPERTY);
      if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
      elt.setProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,CRITICALITY_PROPERTY,(String) PropertyConverter.convertToString(pDef, value));
    }
    
    /**
    * get the property value
    * @return the property value
    * 
    * key (duration)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */ 
    public static final String DURATION_PROPERTY = "duration";
    /**
     * This uses the same lookup, default fallback and conversion as getKPI, for the "duration"
     * key.
     */
    public String getDuration() throws ExtensionNotFoundException
    {
     PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
     if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
     PropertyDefinition pDef = table.getOwned(DURATION_PROPERTY);
     if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
     String value =  (String) elt.getProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,DURATION_PROPERTY);
     if (value == null) value = (String) pDef.getDefaultValue();
     return  (String) PropertyConverter.convertToObject (pDef, value, elt);
    
    }
    
    /**
    * set the property value
    * @param value the property value
    * key (duration)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */
    public void setDuration(String value) throws ExtensionNotFoundException
    {
      // The checks run before the write, as in setKPI, so nothing is stored for an undefined key.
      PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
      if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
      PropertyDefinition pDef = table.getOwned(DURATION_PROPERTY);
      if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
      elt.setProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,DURATION_PROPERTY,(String) PropertyConverter.convertToString(pDef, value));
    }
    
    /**
    * get the property value
    * @return the property value
    * 
    * key (isAutomated)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */ 
    public static final String ISAUTOMATED_PROPERTY = "isAutomated";
    /**
     * This uses the same lookup, default fallback and conversion as getKPI, for the "isAutomated"
     * key. The result is handed back as a String whatever the declared type is.
     */
    public String getIsAutomated() throws ExtensionNotFoundException
    {
     PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
     if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
     PropertyDefinition pDef = table.getOwned(ISAUTOMATED_PROPERTY);
     if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
     String value =  (String) elt.getProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,ISAUTOMATED_PROPERTY);
     if (value == null) value = (String) pDef.getDefaultValue();
     return  (String) PropertyConverter.convertToObject (pDef, value, elt);
    
    }
    
    /**
    * set the property value
    * @param value the property value
    * key (isAutomated)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */
    public void setIsAutomated(String value) throws ExtensionNotFoundException
    {
      // The checks run before the write, as in setKPI. The string is converted according to the
      // definition before storing.
      PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
      if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
      PropertyDefinition pDef = table.getOwned(ISAUTOMATED_PROPERTY);
      if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
      elt.setProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,ISAUTOMATED_PROPERTY,(String) PropertyConverter.convertToString(pDef, value));
    }
    
    /**
    * get the property value
    * @return the property value
    * 
    * key (kind)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */ 
    public static final String KIND_PROPERTY = "kind";
    /**
     * This uses the same lookup, default fallback and conversion as getKPI, for the "kind" key.
     */
    public String getKind() throws ExtensionNotFoundException
    {
     PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
     if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
     PropertyDefinition pDef = table.getOwned(KIND_PROPERTY);
     if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
     String value =  (String) elt.getProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,KIND_PROPERTY);
     if (value == null) value = (String) pDef.getDefaultValue();
     return  (String) PropertyConverter.convertToObject (pDef, value, elt);
    
    }
    
    /**
    * set the property value
    * @param value the property value
    * key (kind)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */
    public void setKind(String value) throws ExtensionNotFoundException
    {
      // The checks run before the write, as in setKPI, so nothing is stored for an undefined key.
      PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
      if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
      PropertyDefinition pDef = table.getOwned(KIND_PROPERTY);
      if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
      elt.setProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,KIND_PROPERTY,(String) PropertyConverter.convertToString(pDef, value));
    }
    
    /**
    * get the property value
    * @return the property value
    * 
    * key (used_resources)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */ 
    public static final String USED_RESOURCES_PROPERTY = "used_resources";
    /**
     * This uses the same lookup, default fallback and conversion as getKPI, for the
     * "used_resources" key.
     */
    public String getUsed_resources() throws ExtensionNotFoundException
    {
     PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
     if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
     PropertyDefinition pDef = table.getOwned(USED_RESOURCES_PROPERTY);
     if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
     String value =  (String) elt.getProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,USED_RESOURCES_PROPERTY);
     if (value == null) value = (String) pDef.getDefaultValue();
     return  (String) PropertyConverter.convertToObject (pDef, value, elt);
    
    }
    
    /**
    * set the property value
    * @param value the property value
    * key (used_resources)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */
    public void setUsed_resources(String value) throws ExtensionNotFoundException
    {
      // The checks run before the write, as in setKPI, so nothing is stored for an undefined key.
      PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
      if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
      PropertyDefinition pDef = table.getOwned(USED_RESOURCES_PROPERTY);
      if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
      elt.setProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,USED_RESOURCES_PROPERTY,(String) PropertyConverter.convertToString(pDef, value));
    }
    
    /**
    * get the property value
    * @return the property value
    * 
    * key (volumetrics)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */ 
    public static final String VOLUMETRICS_PROPERTY = "volumetrics";
    /**
     * This uses the same lookup, default fallback and conversion as getKPI, for the "volumetrics"
     * key.
     */
    public String getVolumetrics() throws ExtensionNotFoundException
    {
     PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
     if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
     PropertyDefinition pDef = table.getOwned(VOLUMETRICS_PROPERTY);
     if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
     String value =  (String) elt.getProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,VOLUMETRICS_PROPERTY);
     if (value == null) value = (String) pDef.getDefaultValue();
     return  (String) PropertyConverter.convertToObject (pDef, value, elt);
    
    }
    
    /**
    * set the property value
    * @param value the property value
    * key (volumetrics)
    * @throws ExtensionNotFoundException - if the property type or the property definition doesn't exist.
    */
    public void setVolumetrics(String value) throws ExtensionNotFoundException
    {
      // The checks run before the write, as in setKPI, so nothing is stored for an undefined key.
      PropertyTableDefinition table = elt.getStereotype("TogafArchitect", TogafProcess_old.STEREOTYPE_NAME).getDefinedTable();
      if (table == null)  throw  new ExtensionNotFoundException("Property table type does not exist.");
      PropertyDefinition pDef = table.getOwned(VOLUMETRICS_PROPERTY);
      if (pDef == null)   throw  new ExtensionNotFoundException("Property does not exist.");
      elt.setProperty("TogafArchitect",TogafProcess_old.STEREOTYPE_NAME,VOLUMETRICS_PROPERTY,(String) PropertyConverter.convertToString(pDef, value));
    }
    
}
