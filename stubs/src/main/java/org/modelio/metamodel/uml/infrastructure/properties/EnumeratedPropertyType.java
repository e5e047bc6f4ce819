// Stand-in for the host metamodel (metaclass EnumeratedPropertyType): a property type with a list of literals.
package org.modelio.metamodel.uml.infrastructure.properties;

import org.eclipse.emf.common.util.EList;

public interface EnumeratedPropertyType extends PropertyType {
    EList<PropertyEnumerationLitteral> getLitteral();
}
