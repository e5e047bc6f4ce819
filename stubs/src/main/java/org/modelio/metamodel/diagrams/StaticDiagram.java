// Stand-in for the host metamodel (metaclass StaticDiagram): a class diagram.
package org.modelio.metamodel.diagrams;

public interface StaticDiagram extends AbstractDiagram {
}
