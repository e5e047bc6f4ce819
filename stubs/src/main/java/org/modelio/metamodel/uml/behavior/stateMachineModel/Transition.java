// Stand-in for the host metamodel (metaclass Transition): owned by its source vertex, going to its target.
package org.modelio.metamodel.uml.behavior.stateMachineModel;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface Transition extends ModelElement {
    StateVertex getSource();

    void setSource(StateVertex value);

    StateVertex getTarget();

    void setTarget(StateVertex value);

    String getEffect();

    void setEffect(String value);

    String getReceivedEvents();

    void setReceivedEvents(String value);
}
