// Stand-in for the host metamodel (metaclass ExecutionOccurenceSpecification): named only by metamodel masks.
package org.modelio.metamodel.uml.behavior.interactionModel;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface ExecutionOccurenceSpecification extends ModelElement {
}
