// Stand-in for the host metamodel (metaclass PropertyTableDefinition): the property definitions of a stereotype.
package org.modelio.metamodel.uml.infrastructure.properties;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface PropertyTableDefinition extends ModelElement {
    EList<PropertyDefinition> getOwned();

    org.modelio.metamodel.uml.infrastructure.Stereotype getOwnerStereotype();

    org.modelio.metamodel.uml.infrastructure.MetaclassReference getOwnerReference();

    default PropertyDefinition getOwned(String name) {
        for (PropertyDefinition def : getOwned()) {
            if (name.equals(def.getName())) {
                return def;
            }
        }
        return null;
    }
}
