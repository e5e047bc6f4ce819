// Stand-in for the host metamodel (metaclass ExternElement): an element kept outside the model.
package org.modelio.metamodel.uml.infrastructure;

public interface ExternElement extends ModelElement {
}
