// Stand-in for the host metamodel (metaclass BpmnBehavior): the behavior that holds a BPMN collaboration, its
// processes and their diagrams, owned by a namespace and owning them in turn.
package org.modelio.metamodel.bpmn.rootElements;

import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;
import org.modelio.metamodel.uml.statik.NameSpace;

public interface BpmnBehavior extends Behavior, NameSpace {
}
