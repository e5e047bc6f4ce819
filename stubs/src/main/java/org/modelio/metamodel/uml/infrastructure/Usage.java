// Stand-in for the host metamodel (metaclass Usage): a usage dependency.
package org.modelio.metamodel.uml.infrastructure;

public interface Usage extends Dependency {
}
