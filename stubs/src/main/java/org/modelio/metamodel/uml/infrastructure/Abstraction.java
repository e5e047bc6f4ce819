// Stand-in for the host metamodel (metaclass Abstraction): an abstraction dependency.
package org.modelio.metamodel.uml.infrastructure;

public interface Abstraction extends Dependency {
}
