// Stand-in for the host metamodel (metaclass BpmnMessageFlow).
package org.modelio.metamodel.bpmn.flows;

import org.modelio.metamodel.bpmn.rootElements.BpmnBaseElement;

public interface BpmnMessageFlow extends BpmnBaseElement {
}
