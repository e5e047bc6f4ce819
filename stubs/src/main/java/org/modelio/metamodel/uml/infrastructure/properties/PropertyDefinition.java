// Stand-in for the host metamodel (metaclass PropertyDefinition), built by the host from module.properties.
package org.modelio.metamodel.uml.infrastructure.properties;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface PropertyDefinition extends ModelElement {
    String getDefaultValue();

    void setDefaultValue(String value);

    PropertyType getType();

    void setType(PropertyType value);

    PropertyTableDefinition getOwner();

    void setOwner(PropertyTableDefinition value);

    /** The value of a text as an object of the property's base type (boolean, integer, float or text). */
    default Object convertToObject(String value, ModelElement element) {
        if (value == null) {
            return null;
        }
        switch (getType().getBaseType()) {
        case BOOLEAN:
            return Boolean.valueOf(value);
        case INTEGER:
            return value.isEmpty() ? null : Integer.valueOf(value);
        case FLOAT:
            return value.isEmpty() ? null : Double.valueOf(value);
        default:
            return value;
        }
    }
}
