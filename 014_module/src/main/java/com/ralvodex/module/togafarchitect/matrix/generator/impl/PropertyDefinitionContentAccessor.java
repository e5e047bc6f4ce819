/*
 * Serves a matrix whose one axis holds model elements and the other holds property names, reading
 * and writing each cell as a stereotype property of that element. The constructor indexes one
 * property table definition by name. Each public accessor then works out which argument is the
 * element and which is the name, looks up the definition, and hands off to private helpers. Values
 * are kept as strings in a typed property table on the element and are converted to and from Java
 * types according to the definition's base type.
 */
package com.ralvodex.module.togafarchitect.matrix.generator.impl;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class PropertyDefinitionContentAccessor extends AbstractMatrixContentAccessor {
    /**
     * Keyed by property name, filled once in the constructor and only read afterwards; if two
     * definitions share a name, the one put last wins.
     */
    private Map<String, PropertyDefinition> propertyMap = new HashMap<String, PropertyDefinition>();

    /**
     * Both formats use the MEDIUM style of the default locale, so the stored text of a date or
     * time depends on the locale; the same format writes and parses each value.
     */
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    private final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());

    /**
     * Constructor.
     * <p>
     * Indexes the property definitions of the given table by name.
     * 
     * @param def
     *            The {@link MatrixValueDefinition}.
     * @param ptype
     *            The property table definition, may be null.
     */
    protected PropertyDefinitionContentAccessor(MatrixValueDefinition def, PropertyTableDefinition ptype) {
        super(def);
        // A null table leaves the map empty, so every cell then reports String, reads as an empty
        // string, and ignores writes.
        if (ptype != null) {
            for (PropertyDefinition property : ptype.getOwned()) {
                this.propertyMap.put(property.getName(), property);
            }
        }
    }

    @Override
    public Class<?> getType(Object col, Object row, Object depth) {
        // The column decides orientation: when it is an element, the row carries the property
        // name, otherwise the column does; a name missing from the map reports String.
        String property;
        if (col instanceof ModelElement) {
            property = (String) row;
        } else {
            property = (String) col;
        }

        PropertyDefinition pdef = this.getPropertyDefinition(property);
        if (pdef != null) {
            return this.getType(pdef);
        }

        return String.class;
    }

    @Override
    public Object getVal(Object col, Object row, Object depth) {
        ModelElement elt;
        String property;
        if (col instanceof ModelElement) {
            elt = (ModelElement) col;
            property = (String) row;
        } else {
            elt = (ModelElement) row;
            property = (String) col;
        }

        // A name with no definition reads as an empty string rather than null.
        PropertyDefinition pdef = this.getPropertyDefinition(property);
        if (pdef != null) {
            return this.getValue(elt, pdef);
        }

        return "";
    }

    @Override
    public void setVal(Object col, Object row, Object depth, Object value) {
        ModelElement elt;
        String property;
        if (col instanceof ModelElement) {
            elt = (ModelElement) col;
            property = (String) row;
        } else {
            elt = (ModelElement) row;
            property = (String) col;
        }

        // A write to a name with no definition is dropped without error.
        PropertyDefinition pdef = this.getPropertyDefinition(property);
        if (pdef != null) {
            this.setValue(value, elt, pdef);
        }
    }

    @Override
    public List<String> getPossibleValues(Object col, Object row, Object depth) {
        String property;
        if (col instanceof ModelElement) {
            property = (String) row;
        } else {
            property = (String) col;
        }

        // The literal name "Name" never offers choices, even if a definition by that name exists;
        // other names get enumeration literals or null.
        if (!property.equals("Name")) {
            PropertyDefinition pdef = this.getPropertyDefinition(property);
            if (pdef != null) {
                return this.getPossibleValues(pdef);
            }
        }
        return null;
    }

    @Override
    public boolean isEditable(Object col, Object row, Object depth) {
        ModelElement elt;
        if (col instanceof ModelElement) {
            elt = (ModelElement) col;
        } else {
            elt = (ModelElement) row;
        }

        // Editability depends only on the element, not on which property the cell shows.
        return elt.isModifiable();
    }

    private PropertyDefinition getPropertyDefinition(String propertyName) {
        return this.propertyMap.get(propertyName);
    }

    /**
     * Turns a cell value into the text stored in the property table. Null becomes an empty string,
     * dates and times go through the locale formats, elements become an MRef string, and every
     * other type uses its string form.
     */
    private String convertToString(Object value, PropertyDefinition pdef) {
        if (value == null) {
            return "";
        }

        switch (pdef.getType().getBaseType()) {
        case DATE:
            return this.dateFormat.format((Date) value);
        case TIME:
            return this.timeFormat.format((Date) value);
        case ELEMENT:
            return new MRef((MObject) value).toString();
        case FLOAT:
        case INTEGER:
        case RICHTEXT:
        case UNSIGNED:
        case ENUMERATE:
        case STRING:
        case TEXT:
            return value.toString();
        case BOOLEAN:
            return Boolean.toString((Boolean) value);
        default:
            return value.toString();
        }
    }

    /**
     * Parses stored text into a Java value. DATE, TIME, ELEMENT, FLOAT, INTEGER and UNSIGNED give
     * null for null or unparsable text instead of throwing, and text types pass through unchanged.
     */
    private Object convertFromString(String value, PropertyDefinition pdef) {
        switch (pdef.getType().getBaseType()) {
        case DATE:
            try {
                if (value == null) {
                    return null;
                }
                return this.dateFormat.parse(value);
            } catch (ParseException e) {
                return null;
            }
        case TIME:
            try {
                if (value == null) {
                    return null;
                }
                return this.timeFormat.parse(value);
            } catch (ParseException e) {
                return null;
            }
        case ELEMENT:
            try {
                // The text is read back as an MRef holding a metaclass name and a uuid, which are
                // resolved through the module's modeling session; any exception during parsing or
                // lookup yields null.
                final MRef mRef = new MRef(value);
                final IModelingSession session = TogafArchitectModule.getInstance().getModuleContext()
                        .getModelingSession();
                return session.findElementById(TogafArchitectModule.getInstance().getModuleContext().getModelioServices()
                        .getMetamodelService().getMetamodel().getMClass(mRef.mc), mRef.uuid);
            } catch (Exception e) {
                return null;
            }
        case FLOAT:
            try {
                return Float.valueOf(value);
            } catch (NumberFormatException | NullPointerException e) {
                return null;
            }
        case INTEGER:
        case UNSIGNED:
            try {
                // Integer.decode accepts a sign and radix prefixes: "0x1F" gives 31, "010" gives 8
                // as octal, and "1.5" fails and gives null.
                return Integer.decode(value);
            } catch (NumberFormatException | NullPointerException e) {
                return null;
            }
        case ENUMERATE:
        case STRING:
        case TEXT:
            return value;
        case BOOLEAN:
            // Anything other than a case-insensitive "true", including null, gives false.
            return Boolean.valueOf(value);
        default:
            return value;
        }
    }

    private TypedPropertyTable getProperties(ModelElement elt, PropertyDefinition pdef) {
        // The table is looked up under the id computed from the element's stereotypes, so reads
        // and writes for the same element and definition reach the same table.
        String propertyTableId = this.computePropertyTableId(elt, pdef);
        return (TypedPropertyTable) elt.getProperties(propertyTableId);
    }

    private Object getValue(ModelElement elt, PropertyDefinition pdef) {
        TypedPropertyTable properties = this.getProperties(elt, pdef);
        // When the element has no table, the definition's default value is shown, converted the
        // same way as a stored value.
        if (properties != null) {
            return this.convertFromString(properties.getProperty(pdef), pdef);
        } else {
            return this.convertFromString(pdef.getDefaultValue(), pdef);
        }
    }

    private void setValue(Object value, ModelElement elt, PropertyDefinition pdef) {
        TypedPropertyTable properties = this.getProperties(elt, pdef);
        // The table is created on the first write. It is named with the same id that getProperties
        // searches for, typed by the table definition that owns pdef, and attached to the element
        // so later reads find it.
        if (properties == null) {
            IModelingSession session = TogafArchitectModule.getInstance().getModuleContext().getModelingSession();
            properties = session.getModel().createTypedPropertyTable();
            properties.setName(this.computePropertyTableId(elt, pdef));
            properties.setType(pdef.getOwner());
            properties.setOwner(elt);
        }

        properties.setProperty(pdef, this.convertToString(value, pdef));
    }

    /**
     * Maps base types to the class a cell reports; RICHTEXT, TEXT, STRING and ENUMERATE fall
     * through to String.
     */
    private Class<?> getType(PropertyDefinition pdef) {
        switch (pdef.getType().getBaseType()) {
        case DATE:
            return Date.class;
        case TIME:
            return Time.class;
        case ELEMENT:
            return MObject.class;
        case FLOAT:
            return Float.class;
        case INTEGER:
            return Integer.class;
        case UNSIGNED:
            return Integer.class;
        case BOOLEAN:
            return Boolean.class;
        default:
            return String.class;
        }
    }

    private List<String> getPossibleValues(PropertyDefinition pdef) {
        PropertyType type = pdef.getType();
        // Only enumerated types offer choices: the literal names in the order getLitteral returns
        // them. Other types return null.
        if (type.getBaseType() == PropertyBaseType.ENUMERATE) {
            EnumeratedPropertyType enumeratedType = (EnumeratedPropertyType) pdef.getType();
            return enumeratedType.getLitteral().stream().map(e -> e.getName()).collect(Collectors.toList());
        }
        return null;
    }

    /**
     * The table id is the uuid of the first applied stereotype inheriting from the
     * stereotype owning the property table, or of that stereotype itself.
     */
    private String computePropertyTableId(ModelElement elt, PropertyDefinition pdef) {
        String propertyTableId = null;

        // The stereotype that owns the table definition holding pdef.
        Stereotype baseStereotype = pdef.getOwner().getOwnerStereotype();

        // Scans the applied stereotypes in order and stops at the first match. For example, with
        // stereotype A (unrelated) followed by B whose parent is the base, the id is B's uuid. If
        // none matches, the base stereotype's uuid is used.
        for (Stereotype s : elt.getExtension()) {
            if (inheritsFrom(s, baseStereotype)) {
                propertyTableId = s.getUuid().toString();
                break;
            }
        }
        if (propertyTableId == null) {
            propertyTableId = baseStereotype.getUuid();
        }
        return propertyTableId;
    }

    /**
     * Climbs the parent chain recursively and returns true when the stereotype or any ancestor
     * equals the base; reaching a stereotype with no parent gives false.
     */
    private static boolean inheritsFrom(Stereotype stereotype, Stereotype baseStereotype) {
        if (stereotype.equals(baseStereotype)) {
            return true;
        } else {
            if (stereotype.getParent() != null && inheritsFrom(stereotype.getParent(), baseStereotype)) {
                return true;
            }
        }
        return false;
    }
}
