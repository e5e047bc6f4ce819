// Stand-in for the host metamodel (metaclass BpmnDataAssociation).
package org.modelio.metamodel.bpmn.objects;

import org.modelio.metamodel.bpmn.rootElements.BpmnBaseElement;

public interface BpmnDataAssociation extends BpmnBaseElement {
}
