// Stand-in for the host metamodel (metaclass PropertyType): the base type of a property definition.
package org.modelio.metamodel.uml.infrastructure.properties;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface PropertyType extends ModelElement {
    PropertyBaseType getBaseType();

    void setBaseType(PropertyBaseType value);
}
