// Stand-in for the host metamodel (metaclass StateMachineDiagram).
package org.modelio.metamodel.diagrams;

public interface StateMachineDiagram extends AbstractDiagram {
}
