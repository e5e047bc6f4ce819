// Stand-in for the host metamodel (metaclass BpmnRootElement).
package org.modelio.metamodel.bpmn.rootElements;

public interface BpmnRootElement extends BpmnBaseElement {
}
