// Stand-in for the host metamodel (metaclass StateVertex): a vertex of a region, with its transitions.
package org.modelio.metamodel.uml.behavior.stateMachineModel;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface StateVertex extends ModelElement {
    Region getParent();

    void setParent(Region value);

    EList<Transition> getOutGoing();

    EList<Transition> getIncoming();
}
