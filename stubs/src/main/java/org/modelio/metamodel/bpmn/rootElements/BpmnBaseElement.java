// Stand-in for the host metamodel (metaclass BpmnBaseElement).
package org.modelio.metamodel.bpmn.rootElements;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface BpmnBaseElement extends UmlModelElement {
}
