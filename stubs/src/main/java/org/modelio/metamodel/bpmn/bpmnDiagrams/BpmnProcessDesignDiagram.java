// Stand-in for the host metamodel (metaclass BpmnProcessDesignDiagram): the BPMN diagram of a process.
package org.modelio.metamodel.bpmn.bpmnDiagrams;

public interface BpmnProcessDesignDiagram extends BpmnProcessCollaborationDiagram {
}
