package com.ralvodex.module.togaf.api.applicationarchitecture.instance;

import com.ralvodex.module.bpmcore.api.bpm.modelelement.BpmElement;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Wraps an Instance that carries the TogafApplicationComponentInstance stereotype. Capacity and
 * occurrence count are reached in two ways: as raw tag values, with no conversion or default, and
 * as stereotype properties that go through their property definition.
 */
public class TogafApplicationComponentInstance extends BpmElement {

    public static final String STEREOTYPE_NAME = "TogafApplicationComponentInstance";

	 // Tag type : TogafApplicationComponentInstance_capacity
    public static final String TOGAFAPPLICATIONCOMPONENTINSTANCE_CAPACITY_TAGTYPE = "TogafApplicationComponentInstance_capacity";
    
    // Tag type : TogafApplicationComponentInstance_occurencesNumber
    public static final String TOGAFAPPLICATIONCOMPONENTINSTANCE_OCCURENCESNUMBER_TAGTYPE = "TogafApplicationComponentInstance_occurencesNumber";
    
    // Property : capacity
    public static final String CAPACITY_PROPERTY = "capacity";
    
    // Property : occurencesNumber
    public static final String OCCURENCESNUMBER_PROPERTY = "occurencesNumber";
    
    /**
     * Get the element
     */
    @Override
    public org.modelio.metamodel.uml.statik.Instance getElement() {
        // The narrowing cast holds because the constructor only accepts an Instance.
        return (org.modelio.metamodel.uml.statik.Instance) super.getElement();
    }

    /**
     * Create an element and instantiate it with the corresponding metaclass implementation
     * @return the created element
     * @throws Exception if an error occurred while creating the element.
     */
    public static TogafApplicationComponentInstance create() throws Exception {
        final ModelElement e = (ModelElement) TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createElement("Instance");
        // The stereotype must be added before instantiate, because instantiate rejects any element
        // without it.
        e.addStereotype("TogafArchitect", "TogafApplicationComponentInstance");
        
        return instantiate((org.modelio.metamodel.uml.statik.Instance) e);
    }

    /**
     * Constructor
     */
    protected TogafApplicationComponentInstance(org.modelio.metamodel.uml.statik.Instance elt) {
        super(elt);
    }

    /**
     * Instantiate an element with the corresponding metaclass implementation
     */
    public static TogafApplicationComponentInstance instantiate(org.modelio.metamodel.uml.statik.Instance elt) throws Exception {
        // Only stereotyped Instances get wrapped; anything else throws a plain Exception.
        if (!elt.isStereotyped("TogafArchitect", "TogafApplicationComponentInstance")) 
            throw new Exception("Missing 'TogafApplicationComponentInstance' stereotype");
        return new TogafApplicationComponentInstance(elt);
    }
    
    /**
     * Get the value for the tag type TogafApplicationComponentInstance_occurencesNumber
     * @return the TogafApplicationComponentInstance_occurencesNumber value
     */
    public String getTogafApplicationComponentInstance_occurencesNumber() {
        // Returns the raw tag value, with no conversion and no default from a property definition.
        return this.elt.getTagValue("TogafArchitect" ,"TogafApplicationComponentInstance_occurencesNumber");
    }    
    
    /**
     * Modifiy the value for the tag type TogafApplicationComponentInstance_occurencesNumber
     */
    public void setTogafApplicationComponentInstance_occurencesNumber (String value) throws ExtensionNotFoundException {
        // Writes the raw string as given; no type conversion is applied.
        this.elt.putTagValue("TogafArchitect" ,"TogafApplicationComponentInstance_occurencesNumber",value);        
    }	
    
    /**
     * Get the value for the tag type TogafApplicationComponentInstance_capacity
     * @return the TogafApplicationComponentInstance_capacity value
     */
    public String getTogafApplicationComponentInstance_capacity() {
        return this.elt.getTagValue("TogafArchitect" ,"TogafApplicationComponentInstance_capacity");
    }    
    
    /**
     * Modifiy the value for the tag type TogafApplicationComponentInstance_capacity
     */
    public void setTogafApplicationComponentInstance_capacity (String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("TogafArchitect" ,"TogafApplicationComponentInstance_capacity",value);        
    }	

    /**
     * Get the value for the property capacity
     * @return the property capacity value
     * @throws ExtensionNotFoundException if the property table or the property does not exist.
     */
    public String getCapacity() throws ExtensionNotFoundException {
        // Relies on the element still carrying the stereotype that instantiate checked when the
        // wrapper was built.
        final org.modelio.metamodel.uml.infrastructure.Stereotype stereo = this.elt.getStereotype("TogafArchitect", "TogafApplicationComponentInstance");
        final org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition table = stereo.getDefinedTable();
        // A missing table or definition means the profile lacks this property, and it is reported
        // as an exception rather than returned as null.
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition pDef = table.getOwned(CAPACITY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        String value = this.elt.getProperty("TogafArchitect", "TogafApplicationComponentInstance", CAPACITY_PROPERTY);
        // An unset property falls back to the default declared in its definition.
        if (value == null) {
            value = pDef.getDefaultValue();
        }
         // Converted according to the property definition, then cast to String; a definition of
         // another type would make this cast fail.
         return (String) org.modelio.api.modelio.model.PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Modifiy the value for the property capacity
     * @throws ExtensionNotFoundException if the property table or the property does not exist.
     */
    public void setCapacity(String value) throws ExtensionNotFoundException {
        // Same lookup as getCapacity, so a write fails with the same exceptions when the table or
        // definition is missing.
        final org.modelio.metamodel.uml.infrastructure.Stereotype stereo = this.elt.getStereotype("TogafArchitect", "TogafApplicationComponentInstance");
        final org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition table = stereo.getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        final org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition pDef = table.getOwned(CAPACITY_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
         // The value is turned into its stored string form through the definition before it is
         // written.
         this.elt.setProperty("TogafArchitect", "TogafApplicationComponentInstance", CAPACITY_PROPERTY, org.modelio.api.modelio.model.PropertyConverter.convertToString(pDef,value));
    }
    /**
     * Get the value for the property occurencesNumber
     * @return the property occurencesNumber value
     * @throws ExtensionNotFoundException if the property table or the property does not exist.
     */
    public String getOccurencesNumber() throws ExtensionNotFoundException {
        // Mirrors getCapacity for occurencesNumber: a missing table or definition throws, and an
        // unset value yields the definition default.
        final org.modelio.metamodel.uml.infrastructure.Stereotype stereo = this.elt.getStereotype("TogafArchitect", "TogafApplicationComponentInstance");
        final org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition table = stereo.getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
        final org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition pDef = table.getOwned(OCCURENCESNUMBER_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
        
        String value = this.elt.getProperty("TogafArchitect", "TogafApplicationComponentInstance", OCCURENCESNUMBER_PROPERTY);
        if (value == null) {
            value = pDef.getDefaultValue();
        }
         return (String) org.modelio.api.modelio.model.PropertyConverter.convertToObject(pDef, value, this.elt);
    }

    /**
     * Modifiy the value for the property occurencesNumber
     * @throws ExtensionNotFoundException if the property table or the property does not exist.
     */
    public void setOccurencesNumber(String value) throws ExtensionNotFoundException {
        // Mirrors setCapacity for occurencesNumber, including conversion through the definition
        // before the write.
        final org.modelio.metamodel.uml.infrastructure.Stereotype stereo = this.elt.getStereotype("TogafArchitect", "TogafApplicationComponentInstance");
        final org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition table = stereo.getDefinedTable();
        if (table == null) {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }

        final org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition pDef = table.getOwned(OCCURENCESNUMBER_PROPERTY);
        if (pDef == null) {
            throw new ExtensionNotFoundException("Property does not exist.");
        }
         this.elt.setProperty("TogafArchitect", "TogafApplicationComponentInstance", OCCURENCESNUMBER_PROPERTY, org.modelio.api.modelio.model.PropertyConverter.convertToString(pDef,value));
    }
    
	
}
