// Stand-in for the host metamodel (metaclass Parameter): a parameter (Composed) or the return parameter
// (ReturnOf) of an operation.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface Parameter extends UmlModelElement {
    GeneralClass getType();

    void setType(GeneralClass value);

    Operation getComposed();

    void setComposed(Operation value);
}
