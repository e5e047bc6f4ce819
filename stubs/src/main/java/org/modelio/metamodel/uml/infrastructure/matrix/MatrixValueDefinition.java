// Stand-in for the host metamodel (metaclass MatrixValueDefinition): what gives the cells of a matrix, by the
// class name of its content accessor.
package org.modelio.metamodel.uml.infrastructure.matrix;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface MatrixValueDefinition extends ModelElement {
    String getImplementation();

    void setImplementation(String value);
}
