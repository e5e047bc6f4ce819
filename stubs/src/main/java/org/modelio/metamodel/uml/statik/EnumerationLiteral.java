// Stand-in for the host metamodel (metaclass EnumerationLiteral): a value of an enumeration.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface EnumerationLiteral extends ModelElement {
    Enumeration getValuated();

    void setValuated(Enumeration value);
}
