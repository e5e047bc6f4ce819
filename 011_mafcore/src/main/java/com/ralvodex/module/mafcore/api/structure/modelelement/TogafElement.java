package com.ralvodex.module.mafcore.api.structure.modelelement;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

/**
 * Wraps a model element and reads or writes MAFCore tag values and stereotype properties on it.
 * Every accessor goes straight to the element and nothing is cached here, so changes made
 * elsewhere in the model show up on the next call.
 */
public abstract class TogafElement {

    /**
     * Kept as a constant for callers. The accessors below repeat the literal "TogafElement", so
     * renaming the stereotype means changing both.
     */
    public static final String STEREOTYPE_NAME = "TogafElement";

    /**
     * These constants name the tag types, but the tag getters and setters pass their own literals.
     * Changing a constant does not change what they read or write.
     */
    public static final String TOGAFELEMENT_CATEGORY_TAGTYPE = "TogafElement_category";

    public static final String TOGAFELEMENT_DESCRIPTION_TAGTYPE = "TogafElement_description";

    public static final String TOGAFELEMENT_NAME_TAGTYPE = "TogafElement_name";

    public static final String TOGAFELEMENT_OWNER_TAGTYPE = "TogafElement_owner";

    public static final String TOGAFELEMENT_REFERENCE_TAGTYPE = "TogafElement_reference";

    public static final String TOGAFELEMENT_SOURCE_TAGTYPE = "TogafElement_source";

    /** The name of the category StereotypeProperty */
    public static final String CATEGORY_PROPERTY = "category";

    /** The name of the owner StereotypeProperty */
    public static final String OWNER_PROPERTY = "owner";

    /** The name of the reference StereotypeProperty */
    public static final String REFERENCE_PROPERTY = "reference";

    /** The name of the source StereotypeProperty */
    public static final String SOURCE_PROPERTY = "source";

    /**
     * Set once by the constructor and never replaced. Subclasses narrow its type by overriding
     * getElement.
     */
    protected final ModelElement elt;

    public ModelElement getElement() {
        return this.elt;
    }

    /**
     * No stereotype check happens here. Subclasses check the stereotype in their instantiate
     * methods before constructing.
     */
    protected TogafElement(final ModelElement elt) {
        this.elt = elt;
    }

    /**
     * The cast requires the stored tag value to be a String; any other type fails with
     * ClassCastException. The other tag getters follow the same rule.
     */
    public String getTogafElement_reference() {
        return this.elt.getTagValue("MAFCore", "TogafElement_reference");
    }

    /**
     * Any ExtensionNotFoundException from putTagValue reaches the caller unchanged.
     */
    public void setTogafElement_reference(final String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", "TogafElement_reference", value);
    }

    public String getTogafElement_name() {
        return this.elt.getTagValue("MAFCore", "TogafElement_name");
    }

    public void setTogafElement_name(final String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", "TogafElement_name", value);
    }

    public String getTogafElement_description() {
        return this.elt.getTagValue("MAFCore", "TogafElement_description");
    }

    public void setTogafElement_description(final String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", "TogafElement_description", value);
    }

    public String getTogafElement_category() {
        return this.elt.getTagValue("MAFCore", "TogafElement_category");
    }

    public void setTogafElement_category(final String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", "TogafElement_category", value);
    }

    public String getTogafElement_source() {
        return this.elt.getTagValue("MAFCore", "TogafElement_source");
    }

    public void setTogafElement_source(final String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", "TogafElement_source", value);
    }

    public String getTogafElement_owner() {
        return this.elt.getTagValue("MAFCore", "TogafElement_owner");
    }

    public void setTogafElement_owner(final String value) throws ExtensionNotFoundException {
        this.elt.putTagValue("MAFCore", "TogafElement_owner", value);
    }

    /**
     * Gets the value of the {@code category} property.
     * 
     * @return the value of the category property
     * @throws ExtensionNotFoundException if one of the needed
     *             stereotype/PropertyTableDefinition/PropertyDefinition does not
     *             exist
     */
    public String getCategory() throws ExtensionNotFoundException {
        // The property table is looked up again on every call, from the TogafElement stereotype of
        // the MAFCore module.
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafElement").getDefinedTable();
        if (table != null) {
            PropertyDefinition pDef = table.getOwned("category");
            if (pDef != null) {
                // An absent stored value (null) is replaced by the definition's default before
                // conversion.
                String value = this.elt.getProperty("MAFCore", "TogafElement", "category");
                if (value == null) {
                    value = pDef.getDefaultValue();
                }
                // The raw string is converted according to the definition's type, and the cast
                // requires that conversion to yield a String.
                return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
            } else {
                // Thrown when the table exists but defines no "category" property. A missing table
                // is caught by the outer branch first, and both cases use the same exception type.
                throw new ExtensionNotFoundException("Property does not exist.");
            }
        } else {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
    }

    /**
     * Sets the value of the category property.
     * 
     * @param value the value of the category property to set
     * @throws ExtensionNotFoundException if one of the needed
     *             stereotype/PropertyTableDefinition/PropertyDefinition does not
     *             exist
     */
    public void setCategory(final String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafElement").getDefinedTable();
        if (table != null) {
            PropertyDefinition pDef = table.getOwned("category");
            if (pDef != null) {
                // The value is turned into its stored string form by the same definition the
                // getter uses, so a set followed by a get passes through both conversions.
                this.elt.setProperty("MAFCore", "TogafElement", "category", PropertyConverter.convertToString(pDef, value));
            } else {
                throw new ExtensionNotFoundException("Property does not exist.");
            }
        } else {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
    }

    /**
     * Gets the value of the {@code owner} property.
     * 
     * @return the value of the owner property
     * @throws ExtensionNotFoundException if one of the needed
     *             stereotype/PropertyTableDefinition/PropertyDefinition does not
     *             exist
     */
    public String getOwner() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafElement").getDefinedTable();
        if (table != null) {
            // Same lookup, default fallback and conversion as getCategory, here for "owner".
            PropertyDefinition pDef = table.getOwned("owner");
            if (pDef != null) {
                String value = this.elt.getProperty("MAFCore", "TogafElement", "owner");
                if (value == null) {
                    value = pDef.getDefaultValue();
                }
                return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
            } else {
                throw new ExtensionNotFoundException("Property does not exist.");
            }
        } else {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
    }

    /**
     * Sets the value of the owner property.
     * 
     * @param value the value of the owner property to set
     * @throws ExtensionNotFoundException if one of the needed
     *             stereotype/PropertyTableDefinition/PropertyDefinition does not
     *             exist
     */
    public void setOwner(final String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafElement").getDefinedTable();
        if (table != null) {
            // Same conversion as setCategory, stored under "owner".
            PropertyDefinition pDef = table.getOwned("owner");
            if (pDef != null) {
                this.elt.setProperty("MAFCore", "TogafElement", "owner", PropertyConverter.convertToString(pDef, value));
            } else {
                throw new ExtensionNotFoundException("Property does not exist.");
            }
        } else {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
    }

    /**
     * Gets the value of the {@code reference} property.
     * 
     * @return the value of the reference property
     * @throws ExtensionNotFoundException if one of the needed
     *             stereotype/PropertyTableDefinition/PropertyDefinition does not
     *             exist
     */
    public String getReference() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafElement").getDefinedTable();
        if (table != null) {
            // Same lookup, default fallback and conversion as getCategory, here for "reference".
            PropertyDefinition pDef = table.getOwned("reference");
            if (pDef != null) {
                String value = this.elt.getProperty("MAFCore", "TogafElement", "reference");
                if (value == null) {
                    value = pDef.getDefaultValue();
                }
                return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
            } else {
                throw new ExtensionNotFoundException("Property does not exist.");
            }
        } else {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
    }

    /**
     * Sets the value of the reference property.
     * 
     * @param value the value of the reference property to set
     * @throws ExtensionNotFoundException if one of the needed
     *             stereotype/PropertyTableDefinition/PropertyDefinition does not
     *             exist
     */
    public void setReference(final String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafElement").getDefinedTable();
        if (table != null) {
            // Same conversion as setCategory, stored under "reference".
            PropertyDefinition pDef = table.getOwned("reference");
            if (pDef != null) {
                this.elt.setProperty("MAFCore", "TogafElement", "reference", PropertyConverter.convertToString(pDef, value));
            } else {
                throw new ExtensionNotFoundException("Property does not exist.");
            }
        } else {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
    }

    /**
     * Gets the value of the {@code source} property.
     * 
     * @return the value of the source property
     * @throws ExtensionNotFoundException if one of the needed
     *             stereotype/PropertyTableDefinition/PropertyDefinition does not
     *             exist
     */
    public String getSource() throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafElement").getDefinedTable();
        if (table != null) {
            // Same lookup, default fallback and conversion as getCategory, here for "source".
            PropertyDefinition pDef = table.getOwned("source");
            if (pDef != null) {
                String value = this.elt.getProperty("MAFCore", "TogafElement", "source");
                if (value == null) {
                    value = pDef.getDefaultValue();
                }
                return (String) PropertyConverter.convertToObject(pDef, value, this.elt);
            } else {
                throw new ExtensionNotFoundException("Property does not exist.");
            }
        } else {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value the value of the source property to set
     * @throws ExtensionNotFoundException if one of the needed
     *             stereotype/PropertyTableDefinition/PropertyDefinition does not
     *             exist
     */
    public void setSource(final String value) throws ExtensionNotFoundException {
        PropertyTableDefinition table = this.elt.getStereotype("MAFCore", "TogafElement").getDefinedTable();
        if (table != null) {
            // Same conversion as setCategory, stored under "source".
            PropertyDefinition pDef = table.getOwned("source");
            if (pDef != null) {
                this.elt.setProperty("MAFCore", "TogafElement", "source", PropertyConverter.convertToString(pDef, value));
            } else {
                throw new ExtensionNotFoundException("Property does not exist.");
            }
        } else {
            throw new ExtensionNotFoundException("Property table type does not exist.");
        }
    }

}
