// Stand-in for the host metamodel (metaclass StateMachine): a behaviour whose top region holds its states.
package org.modelio.metamodel.uml.behavior.stateMachineModel;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.statik.NameSpace;

public interface StateMachine extends NameSpace {
    Region getTop();

    void setTop(Region value);

    EList<AbstractDiagram> getProduct();

    EList<org.modelio.metamodel.uml.statik.Manifestation> getManifesting();
}
