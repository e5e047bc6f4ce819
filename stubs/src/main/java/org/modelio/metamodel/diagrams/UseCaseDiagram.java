// Stand-in for the host metamodel (metaclass UseCaseDiagram).
package org.modelio.metamodel.diagrams;

public interface UseCaseDiagram extends AbstractDiagram {
}
