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
}
