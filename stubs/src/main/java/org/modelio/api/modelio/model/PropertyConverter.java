// Stand-in for the host's conversion of stereotype property values between their stored text and their type.
package org.modelio.api.modelio.model;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class PropertyConverter {
    private PropertyConverter() {
    }

    public static Object convertToObject(PropertyDefinition def, String value, ModelElement context) {
        PropertyBaseType type = def.getType() == null ? PropertyBaseType.STRING : def.getType().getBaseType();
        if (value == null) {
            return null;
        }
        switch (type) {
        case BOOLEAN:
            return Boolean.valueOf(value);
        case INTEGER:
            return value.isEmpty() ? null : Integer.valueOf(value);
        case FLOAT:
            return value.isEmpty() ? null : Float.valueOf(value);
        default:
            return value;
        }
    }

    public static String convertToString(PropertyDefinition def, Object value) {
        if (value == null) {
            return null;
        }
        return value instanceof MObject ? ((MObject) value).getUuid() : value.toString();
    }
}
