// Stand-in for the host metamodel (metaclass MethodologicalLink): a dependency that ties elements of two methods.
package org.modelio.metamodel.uml.infrastructure;

public interface MethodologicalLink extends Dependency {
}
