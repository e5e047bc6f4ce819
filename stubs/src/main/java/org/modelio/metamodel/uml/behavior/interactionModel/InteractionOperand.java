// Stand-in for the host metamodel (metaclass InteractionOperand): named only by metamodel masks.
package org.modelio.metamodel.uml.behavior.interactionModel;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface InteractionOperand extends ModelElement {
}
