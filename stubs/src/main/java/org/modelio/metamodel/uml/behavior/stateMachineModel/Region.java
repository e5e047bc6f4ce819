// Stand-in for the host metamodel (metaclass Region): the states of a state machine.
package org.modelio.metamodel.uml.behavior.stateMachineModel;

import java.util.List;
import java.util.stream.Collectors;
import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface Region extends ModelElement {
    StateMachine getRepresented();

    void setRepresented(StateMachine value);

    EList<StateVertex> getSub();

    /** The sub vertices of that metaclass. */
    default <T extends StateVertex> List<T> getSub(Class<T> metaclass) {
        return getSub().stream().filter(metaclass::isInstance).map(metaclass::cast).collect(Collectors.toList());
    }
}
