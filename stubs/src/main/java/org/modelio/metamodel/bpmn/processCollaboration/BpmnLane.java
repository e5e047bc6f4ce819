// Stand-in for the host metamodel (metaclass BpmnLane): a lane, with the flow elements it holds.
package org.modelio.metamodel.bpmn.processCollaboration;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.bpmn.rootElements.BpmnBaseElement;

public interface BpmnLane extends BpmnBaseElement {
    EList<BpmnBaseElement> getFlowElementRef();

    default <T extends BpmnBaseElement> List<T> getFlowElementRef(Class<T> metaclass) {
        List<T> res = new ArrayList<>();
        getFlowElementRef().stream().filter(metaclass::isInstance).forEach(e -> res.add(metaclass.cast(e)));
        return res;
    }
}
