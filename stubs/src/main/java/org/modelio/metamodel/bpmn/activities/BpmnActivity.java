// Stand-in for the host metamodel (metaclass BpmnActivity).
package org.modelio.metamodel.bpmn.activities;

import org.modelio.metamodel.bpmn.rootElements.BpmnBaseElement;

public interface BpmnActivity extends BpmnBaseElement {
}
