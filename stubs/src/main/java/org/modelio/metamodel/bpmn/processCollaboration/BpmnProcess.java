// Stand-in for the host metamodel (metaclass BpmnProcess).
package org.modelio.metamodel.bpmn.processCollaboration;

import org.modelio.metamodel.bpmn.rootElements.BpmnRootElement;

public interface BpmnProcess extends BpmnRootElement, org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior {
}
