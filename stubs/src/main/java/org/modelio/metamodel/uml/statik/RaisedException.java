// Stand-in for the host metamodel (metaclass RaisedException).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface RaisedException extends UmlModelElement {

    Operation getThrower();

    void setThrower(Operation value);

    Classifier getThrownType();

    void setThrownType(Classifier value);
}
