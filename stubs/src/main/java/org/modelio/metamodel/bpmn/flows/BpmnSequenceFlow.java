// Stand-in for the host metamodel (metaclass BpmnSequenceFlow).
package org.modelio.metamodel.bpmn.flows;

import org.modelio.metamodel.bpmn.rootElements.BpmnBaseElement;

public interface BpmnSequenceFlow extends BpmnBaseElement {
}
