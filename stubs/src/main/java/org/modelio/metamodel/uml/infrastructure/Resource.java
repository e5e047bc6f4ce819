// Stand-in for the host metamodel (metaclass Resource): an external resource of a given type.
package org.modelio.metamodel.uml.infrastructure;

public interface Resource extends AbstractResource {
}
