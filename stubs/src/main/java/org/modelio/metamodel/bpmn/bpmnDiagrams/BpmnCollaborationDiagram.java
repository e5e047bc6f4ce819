// Stand-in for the host metamodel (metaclass BpmnCollaborationDiagram): the BPMN diagram of a collaboration, a kind of
// process-collaboration diagram (as the process design diagram is).
package org.modelio.metamodel.bpmn.bpmnDiagrams;

public interface BpmnCollaborationDiagram extends BpmnProcessCollaborationDiagram {
}
