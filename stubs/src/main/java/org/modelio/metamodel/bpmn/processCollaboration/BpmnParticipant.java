// Stand-in for the host metamodel (metaclass BpmnParticipant): a pool, with the process it shows.
package org.modelio.metamodel.bpmn.processCollaboration;

import org.modelio.metamodel.bpmn.rootElements.BpmnBaseElement;

public interface BpmnParticipant extends BpmnBaseElement {
    BpmnProcess getContainer();
}
