// Stand-in for the host metamodel (metaclass BpmnProcessCollaborationDiagram): a BPMN collaboration diagram.
package org.modelio.metamodel.bpmn.bpmnDiagrams;

import org.modelio.metamodel.diagrams.AbstractDiagram;

public interface BpmnProcessCollaborationDiagram extends AbstractDiagram {
}
