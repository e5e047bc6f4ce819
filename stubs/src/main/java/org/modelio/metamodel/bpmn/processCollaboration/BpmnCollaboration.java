// Stand-in for the host metamodel (metaclass BpmnCollaboration).
package org.modelio.metamodel.bpmn.processCollaboration;

import org.modelio.metamodel.bpmn.rootElements.BpmnRootElement;

public interface BpmnCollaboration extends BpmnRootElement, org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior {
    BpmnProcess getDefinedProcess();

    void setDefinedProcess(BpmnProcess value);
}
