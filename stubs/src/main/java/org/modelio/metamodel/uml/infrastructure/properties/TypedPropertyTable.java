// Stand-in for the host metamodel (metaclass TypedPropertyTable): a property table whose properties a
// property table definition declares; values are read and written as objects of their property's type.
package org.modelio.metamodel.uml.infrastructure.properties;

public interface TypedPropertyTable extends PropertyTable {
    PropertyTableDefinition getType();

    void setType(PropertyTableDefinition value);

    default String getProperty(PropertyDefinition definition) {
        return getProperty(definition.getName());
    }

    default void setProperty(PropertyDefinition definition, String value) {
        setProperty(definition.getName(), value);
    }

    default Object getPropertyObject(PropertyDefinition definition) {
        String value = getProperty(definition);
        return value == null ? null : definition.convertToObject(value, getOwner());
    }

    default void setPropertyObject(PropertyDefinition definition, Object value) {
        setProperty(definition, value == null ? null : value.toString());
    }
}
