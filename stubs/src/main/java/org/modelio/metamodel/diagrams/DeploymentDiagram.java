// Stand-in for the host metamodel (metaclass DeploymentDiagram): a diagram of artifacts and what they manifest.
package org.modelio.metamodel.diagrams;

public interface DeploymentDiagram extends StaticDiagram {
}
