package com.ralvodex.module.mafcore.api.businessarchitecture.activity;

import com.ralvodex.module.mafcore.api.structure.modelelement.TogafElement;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

/**
 * Business process
 */
public class TogafProcess_old extends TogafElement {

    /** Stereotype TogafProcess_old name */
    public static final String STEREOTYPE_NAME = "TogafProcess_old";



    /** Tag type KPI name */
    public static final String TOGAFPROCESS_OLD_KPI_TAGTYPE = "TogafProcess_old_KPI";

    /** Tag type criticality name */
    public static final String TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE = "TogafProcess_old_criticality";

    /** Tag type duration name */
    public static final String TOGAFPROCESS_OLD_DURATION_TAGTYPE = "TogafProcess_old_duration";

    /** Tag type isAutomated name */
    public static final String TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE = "TogafProcess_old_isAutomated";

    /** Tag type kind name */
    public static final String TOGAFPROCESS_OLD_KIND_TAGTYPE = "TogafProcess_old_kind";

    /** Tag type used_resources name */
    public static final String TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE = "TogafProcess_old_used_resources";

    /** Tag type volumetrics name */
    public static final String TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE = "TogafProcess_old_volumetrics";

    /** Property KPI key */
    public static final String KPI_PROPERTY = "KPI";

    /** Property criticality key */
    public static final String CRITICALITY_PROPERTY = "criticality";

    /** Property duration key */
    public static final String DURATION_PROPERTY = "duration";

    /** Property isAutomated key */
    public static final String ISAUTOMATED_PROPERTY = "isAutomated";

    /** Property kind key */
    public static final String KIND_PROPERTY = "kind";

    /** Property used_resources key */
    public static final String USED_RESOURCES_PROPERTY = "used_resources";

    /** Property volumetrics key */
    public static final String VOLUMETRICS_PROPERTY = "volumetrics";

    /**
     * The cast holds for every instance because the only constructor takes an Activity.
     */
    @Override
    public Activity getElement() {
        return (Activity) super.getElement();
    }

    /**
     * Creates a TogafProcess_old.
     * <p>
     * 
     * @return TogafProcess_old
     * @throws Exception
     */
    public static TogafProcess_old create() throws Exception {
        // The element starts as a plain Activity; the stereotype must be added before instantiate,
        // which rejects an Activity that lacks it.
        ModelElement e = (ModelElement) MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Activity");
        e.addStereotype("MAFCore", STEREOTYPE_NAME);
        return instantiate((Activity) e);
    }

    /**
     * Constructor
     * @param elt model element
     */
    protected TogafProcess_old(Activity elt) {
            // Protected: other callers reach it through instantiate or create, which check or add
            // the stereotype first.
            super(elt);
    }

    /**
     * Instantiates a model element into a TogafProcess_old
     * @param elt model element
     * @return TogafProcess_old an instance of the stereotyped element
     * @throws Exception no TogafProcess_old stereotype
     */
    public static TogafProcess_old instantiate(Activity elt) throws Exception {
        // The property accessors below look up this stereotype on elt without testing the result
        // for null, so they depend on this check having passed.
        if (!elt.isStereotyped("MAFCore", STEREOTYPE_NAME)) {
            throw new Exception("Missing '"+STEREOTYPE_NAME+"' stereotype");
        }
        // Each call makes a new wrapper around the same Activity; two wrappers of one element read
        // and write the same tag values and properties.
        return new TogafProcess_old(elt);
    }

    // Accessors

    /**
     * Gets the criticality property for this TogafProcess_old
     * 
     * @return String
     */
    public String getTogafProcess_old_criticality() {
        // The getTogafProcess_old_* accessors use tag values keyed by the
        // TOGAFPROCESS_OLD_*_TAGTYPE names. The short-named accessors such as getKPI use the
        // stereotype property table keyed by the *_PROPERTY names. Keep the reads and writes for
        // one value within one family.
        return elt.getTagValue("MAFCore", TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE);
    }

    /**
     * Sets the criticality property for this TogafProcess_old
     * 
     * @param value the new value
     * @throws ExtensionNotFoundException 
     */
    public void setTogafProcess_old_criticality(String value) throws ExtensionNotFoundException {
        // The string is passed to the tag as given, without the PropertyConverter step that the
        // property-table setters apply.
        elt.putTagValue("MAFCore", TOGAFPROCESS_OLD_CRITICALITY_TAGTYPE, value);
    }

    /**
     * Gets the isAutomated property for this TogafProcess_old
     * 
     * @return String
     */
    public String getTogafProcess_old_isAutomated() {
        return elt.getTagValue("MAFCore", TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE);
    }

    /**
     * Sets the isAutomated property for this TogafProcess_old
     * 
     * @param value the new value
     * @throws ExtensionNotFoundException 
     */
    public void setTogafProcess_old_isAutomated(String value) throws ExtensionNotFoundException {
        elt.putTagValue("MAFCore", TOGAFPROCESS_OLD_ISAUTOMATED_TAGTYPE, value);
    }

    /**
     * Gets the volumetrics property for this TogafProcess_old
     * 
     * @return String
     */
    public String getTogafProcess_old_volumetrics() {
        return elt.getTagValue("MAFCore", TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE);
    }

    /**
     * Sets the volumetrics property for this TogafProcess_old
     * 
     * @param value the new value
     * @throws ExtensionNotFoundException 
     */
    public void setTogafProcess_old_volumetrics(String value) throws ExtensionNotFoundException {
        elt.putTagValue("MAFCore", TOGAFPROCESS_OLD_VOLUMETRICS_TAGTYPE, value);
    }

    /**
     * Gets the duration property for this TogafProcess_old
     * 
     * @return String
     */
    public String getTogafProcess_old_duration() {
        return elt.getTagValue("MAFCore", TOGAFPROCESS_OLD_DURATION_TAGTYPE);
    }

    /**
     * Sets the duration property for this TogafProcess_old
     * 
     * @param value the new value
     * @throws ExtensionNotFoundException 
     */
    public void setTogafProcess_old_duration(String value) throws ExtensionNotFoundException {
        elt.putTagValue("MAFCore", TOGAFPROCESS_OLD_DURATION_TAGTYPE, value);
    }

    /**
     * Gets the KPI property for this TogafProcess_old
     * 
     * @return String KPI linked to the process
     */
    public String getTogafProcess_old_KPI() {
        // This is the tag-value form of KPI; getKPI reads the property-table form under a
        // different key.
        return elt.getTagValue("MAFCore", TOGAFPROCESS_OLD_KPI_TAGTYPE);
    }

    /**
     * Sets the KPI property for this TogafProcess_old
     * 
     * @param value KPI linked to the process
     * @throws ExtensionNotFoundException 
     */
    public void setTogafProcess_old_KPI(String value) throws ExtensionNotFoundException {
        elt.putTagValue("MAFCore", TOGAFPROCESS_OLD_KPI_TAGTYPE, value);
    }

    /**
     * Gets the used_resources property for this TogafProcess_old
     * 
     * @return String
     */
    public String getTogafProcess_old_used_resources() {
        return elt.getTagValue("MAFCore", TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE);
    }

    /**
     * Sets the used_resources property for this TogafProcess_old
     * 
     * @param value the new value
     * @throws ExtensionNotFoundException 
     */
    public void setTogafProcess_old_used_resources(String value) throws ExtensionNotFoundException {
        elt.putTagValue("MAFCore", TOGAFPROCESS_OLD_USED_RESOURCES_TAGTYPE, value);
    }

    /**
     * Gets the kind property for this TogafProcess_old
     * 
     * @return String
     */
    public String getTogafProcess_old_kind() {
        return elt.getTagValue("MAFCore", TOGAFPROCESS_OLD_KIND_TAGTYPE);
    }

    /**
     * Sets the kind property for this TogafProcess_old
     * 
     * @param value the new value
     * @throws ExtensionNotFoundException 
     */
    public void setTogafProcess_old_kind(String value) throws ExtensionNotFoundException {
        elt.putTagValue("MAFCore", TOGAFPROCESS_OLD_KIND_TAGTYPE, value);
    }

     /**
     * Gets the KPI property for this TogafProcess_old
     * 
     * @return String KPI linked to the process
     * @throws ExtensionNotFoundException 
     */
     public String getKPI() throws ExtensionNotFoundException {
         // The lookup order is stereotype, then its defined table, then the KPI definition, and
         // each step must succeed before the value is read.
         PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
         // A stereotype with no property table and a table without this entry both end in
         // ExtensionNotFoundException; callers can tell the two cases apart only by the message.
         if (table != null) {
            PropertyDefinition pDef = table.getOwned(KPI_PROPERTY);
            if (pDef != null) {
                    // A property never set on elt reads as null here and falls back to the
                    // definition's default value.
                    String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, KPI_PROPERTY);
                    if (value == null) {
                        value = pDef.getDefaultValue();
                    }
                     // The stored text is converted by the definition's type, with elt as context;
                     // the cast expects that conversion to yield a String.
                     return (String) PropertyConverter.convertToObject(pDef, value, elt);
            }
            throw new ExtensionNotFoundException("Property does not exist.");
         }
         throw new ExtensionNotFoundException("Property table type does not exist.");
     }

     /**
      * Sets the KPI property for this TogafProcess_old
      * 
      * @param value KPI linked to the process.
      * @throws ExtensionNotFoundException 
      */
     public void setKPI(String value) throws ExtensionNotFoundException {
		// The same table and definition checks as in getKPI run before anything is written, so
		// when this throws the element is unchanged.
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table != null) {
        	PropertyDefinition pDef = table.getOwned(KPI_PROPERTY);
            if (pDef != null) {
            	// The definition turns the value into the stored text, the reverse of the
            	// conversion that getKPI applies.
            	elt.setProperty("MAFCore", STEREOTYPE_NAME, KPI_PROPERTY, PropertyConverter.convertToString(pDef, value));
            	return;
                }
                throw new ExtensionNotFoundException("Property does not exist.");
            }
                throw new ExtensionNotFoundException("Property table type does not exist.");
      }
	/**
     * Gets the criticality property for this TogafProcess_old
     * 
     * @return String 
     * @throws ExtensionNotFoundException 
     */
     public String getCriticality() throws ExtensionNotFoundException {
         // This uses the same lookup, null-to-default fallback and conversion as getKPI, keyed by
         // CRITICALITY_PROPERTY.
         PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
         if (table != null) {
            PropertyDefinition pDef = table.getOwned(CRITICALITY_PROPERTY);
            if (pDef != null) {
                    String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, CRITICALITY_PROPERTY);
                    if (value == null) {
                        value = pDef.getDefaultValue();
                    }
                     return (String) PropertyConverter.convertToObject(pDef, value, elt);
            }
            throw new ExtensionNotFoundException("Property does not exist.");
         }
         throw new ExtensionNotFoundException("Property table type does not exist.");
     }

     /**
      * Sets the criticality property for this TogafProcess_old
      * 
      * @param value the new value
      * @throws ExtensionNotFoundException 
      */
     public void setCriticality(String value) throws ExtensionNotFoundException {
		// The definition is checked before writing, as in setKPI, so a missing table or entry
		// leaves the element unchanged.
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table != null) {
        	PropertyDefinition pDef = table.getOwned(CRITICALITY_PROPERTY);
            if (pDef != null) {
            	elt.setProperty("MAFCore", STEREOTYPE_NAME, CRITICALITY_PROPERTY, PropertyConverter.convertToString(pDef, value));
            	return;
                }
                throw new ExtensionNotFoundException("Property does not exist.");
            }
                throw new ExtensionNotFoundException("Property table type does not exist.");
      }
	/**
     * Gets the duration property for this TogafProcess_old
     * 
     * @return String 
     * @throws ExtensionNotFoundException 
     */
     public String getDuration() throws ExtensionNotFoundException {
         // This uses the same lookup, null-to-default fallback and conversion as getKPI, keyed by
         // DURATION_PROPERTY.
         PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
         if (table != null) {
            PropertyDefinition pDef = table.getOwned(DURATION_PROPERTY);
            if (pDef != null) {
                    String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, DURATION_PROPERTY);
                    if (value == null) {
                        value = pDef.getDefaultValue();
                    }
                     return (String) PropertyConverter.convertToObject(pDef, value, elt);
            }
            throw new ExtensionNotFoundException("Property does not exist.");
         }
         throw new ExtensionNotFoundException("Property table type does not exist.");
     }

     /**
      * Sets the duration property for this TogafProcess_old
      * 
      * @param value the new value
      * @throws ExtensionNotFoundException 
      */
     public void setDuration(String value) throws ExtensionNotFoundException {
		// The definition is checked before writing, as in setKPI, so a missing table or entry
		// leaves the element unchanged.
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table != null) {
        	PropertyDefinition pDef = table.getOwned(DURATION_PROPERTY);
            if (pDef != null) {
            	elt.setProperty("MAFCore", STEREOTYPE_NAME, DURATION_PROPERTY, PropertyConverter.convertToString(pDef, value));
            	return;
                }
                throw new ExtensionNotFoundException("Property does not exist.");
            }
                throw new ExtensionNotFoundException("Property table type does not exist.");
      }
	/**
     * Gets the isAutomated property for this TogafProcess_old
     * 
     * @return String
     * @throws ExtensionNotFoundException 
     */
     public String getIsAutomated() throws ExtensionNotFoundException {
         // This uses the same lookup, null-to-default fallback and conversion as getKPI, keyed by
         // ISAUTOMATED_PROPERTY; the result is still returned as a String.
         PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
         if (table != null) {
            PropertyDefinition pDef = table.getOwned(ISAUTOMATED_PROPERTY);
            if (pDef != null) {
                    String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, ISAUTOMATED_PROPERTY);
                    if (value == null) {
                        value = pDef.getDefaultValue();
                    }
                     return (String) PropertyConverter.convertToObject(pDef, value, elt);
            }
            throw new ExtensionNotFoundException("Property does not exist.");
         }
         throw new ExtensionNotFoundException("Property table type does not exist.");
     }

     /**
      * Sets the isAutomated property for this TogafProcess_old
      * 
      * @param value the new value
      * @throws ExtensionNotFoundException 
      */
     public void setIsAutomated(String value) throws ExtensionNotFoundException {
		// The definition is checked before writing, as in setKPI, so a missing table or entry
		// leaves the element unchanged.
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table != null) {
        	PropertyDefinition pDef = table.getOwned(ISAUTOMATED_PROPERTY);
            if (pDef != null) {
            	elt.setProperty("MAFCore", STEREOTYPE_NAME, ISAUTOMATED_PROPERTY, PropertyConverter.convertToString(pDef, value));
            	return;
                }
                throw new ExtensionNotFoundException("Property does not exist.");
            }
                throw new ExtensionNotFoundException("Property table type does not exist.");
      }
	/**
     * Gets the kind property for this TogafProcess_old
     * 
     * @return String
     * @throws ExtensionNotFoundException 
     */
     public String getKind() throws ExtensionNotFoundException {
         // This uses the same lookup, null-to-default fallback and conversion as getKPI, keyed by
         // KIND_PROPERTY.
         PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
         if (table != null) {
            PropertyDefinition pDef = table.getOwned(KIND_PROPERTY);
            if (pDef != null) {
                    String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, KIND_PROPERTY);
                    if (value == null) {
                        value = pDef.getDefaultValue();
                    }
                     return (String) PropertyConverter.convertToObject(pDef, value, elt);
            }
            throw new ExtensionNotFoundException("Property does not exist.");
         }
         throw new ExtensionNotFoundException("Property table type does not exist.");
     }

     /**
      * Sets the kind property for this TogafProcess_old
      * 
      * @param value the new value
      * @throws ExtensionNotFoundException 
      */
     public void setKind(String value) throws ExtensionNotFoundException {
		// The definition is checked before writing, as in setKPI, so a missing table or entry
		// leaves the element unchanged.
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table != null) {
        	PropertyDefinition pDef = table.getOwned(KIND_PROPERTY);
            if (pDef != null) {
            	elt.setProperty("MAFCore", STEREOTYPE_NAME, KIND_PROPERTY, PropertyConverter.convertToString(pDef, value));
            	return;
                }
                throw new ExtensionNotFoundException("Property does not exist.");
            }
                throw new ExtensionNotFoundException("Property table type does not exist.");
      }
	/**
     * Gets the used_resources property for this TogafProcess_old
     * 
     * @return String 
     * @throws ExtensionNotFoundException 
     */
     public String getUsed_resources() throws ExtensionNotFoundException {
         // This uses the same lookup, null-to-default fallback and conversion as getKPI, keyed by
         // USED_RESOURCES_PROPERTY.
         PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
         if (table != null) {
            PropertyDefinition pDef = table.getOwned(USED_RESOURCES_PROPERTY);
            if (pDef != null) {
                    String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, USED_RESOURCES_PROPERTY);
                    if (value == null) {
                        value = pDef.getDefaultValue();
                    }
                     return (String) PropertyConverter.convertToObject(pDef, value, elt);
            }
            throw new ExtensionNotFoundException("Property does not exist.");
         }
         throw new ExtensionNotFoundException("Property table type does not exist.");
     }

     /**
      * Sets the used_resources property for this TogafProcess_old
      * 
      * @param value the new value
      * @throws ExtensionNotFoundException 
      */
     public void setUsed_resources(String value) throws ExtensionNotFoundException {
		// The definition is checked before writing, as in setKPI, so a missing table or entry
		// leaves the element unchanged.
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table != null) {
        	PropertyDefinition pDef = table.getOwned(USED_RESOURCES_PROPERTY);
            if (pDef != null) {
            	elt.setProperty("MAFCore", STEREOTYPE_NAME, USED_RESOURCES_PROPERTY, PropertyConverter.convertToString(pDef, value));
            	return;
                }
                throw new ExtensionNotFoundException("Property does not exist.");
            }
                throw new ExtensionNotFoundException("Property table type does not exist.");
      }
	/**
     * Gets the volumetrics property for this TogafProcess_old
     * 
     * @return String 
     * @throws ExtensionNotFoundException 
     */
     public String getVolumetrics() throws ExtensionNotFoundException {
         // This uses the same lookup, null-to-default fallback and conversion as getKPI, keyed by
         // VOLUMETRICS_PROPERTY.
         PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
         if (table != null) {
            PropertyDefinition pDef = table.getOwned(VOLUMETRICS_PROPERTY);
            if (pDef != null) {
                    String value = elt.getProperty("MAFCore", STEREOTYPE_NAME, VOLUMETRICS_PROPERTY);
                    if (value == null) {
                        value = pDef.getDefaultValue();
                    }
                     return (String) PropertyConverter.convertToObject(pDef, value, elt);
            }
            throw new ExtensionNotFoundException("Property does not exist.");
         }
         throw new ExtensionNotFoundException("Property table type does not exist.");
     }

     /**
      * Sets the volumetrics property for this TogafProcess_old
      * 
      * @param value the new value
      * @throws ExtensionNotFoundException 
      */
     public void setVolumetrics(String value) throws ExtensionNotFoundException {
		// The definition is checked before writing, as in setKPI, so a missing table or entry
		// leaves the element unchanged.
		PropertyTableDefinition table = elt.getStereotype("MAFCore", STEREOTYPE_NAME).getDefinedTable();
		if (table != null) {
        	PropertyDefinition pDef = table.getOwned(VOLUMETRICS_PROPERTY);
            if (pDef != null) {
            	elt.setProperty("MAFCore", STEREOTYPE_NAME, VOLUMETRICS_PROPERTY, PropertyConverter.convertToString(pDef, value));
            	return;
                }
                throw new ExtensionNotFoundException("Property does not exist.");
            }
                throw new ExtensionNotFoundException("Property table type does not exist.");
      }
}
