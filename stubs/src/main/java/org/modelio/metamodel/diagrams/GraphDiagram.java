// Stand-in for the host metamodel (metaclass GraphDiagram): a graph diagram.
package org.modelio.metamodel.diagrams;

public interface GraphDiagram extends AbstractDiagram {
}
