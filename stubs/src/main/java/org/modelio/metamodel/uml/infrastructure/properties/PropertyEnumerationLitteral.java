// Stand-in for the host metamodel (metaclass PropertyEnumerationLitteral): one literal of an enumerated property type.
package org.modelio.metamodel.uml.infrastructure.properties;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface PropertyEnumerationLitteral extends ModelElement {
}
