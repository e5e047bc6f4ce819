// Stand-in for the host metamodel (metaclass Parameter): a parameter (Composed) or the return parameter
// (Returned) of an operation.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface Parameter extends UmlModelElement {
    GeneralClass getType();

    void setType(GeneralClass value);

    Operation getComposed();

    void setComposed(Operation value);

    Operation getReturned();

    void setReturned(Operation value);

    PassingMode getParameterPassing();

    void setParameterPassing(PassingMode value);

    String getMultiplicityMin();

    void setMultiplicityMin(String value);

    String getMultiplicityMax();

    void setMultiplicityMax(String value);

    boolean isIsOrdered();

    void setIsOrdered(boolean value);

    boolean isIsUnique();

    void setIsUnique(boolean value);
}
