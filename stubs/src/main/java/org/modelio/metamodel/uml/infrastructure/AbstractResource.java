// Stand-in for the host metamodel (metaclass AbstractResource): an external resource.
package org.modelio.metamodel.uml.infrastructure;

public interface AbstractResource extends ModelElement {
}
