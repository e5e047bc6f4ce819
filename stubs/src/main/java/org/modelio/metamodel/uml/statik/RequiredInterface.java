// Stand-in for the host metamodel (metaclass RequiredInterface): the interfaces a port requires.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface RequiredInterface extends UmlModelElement {
    org.eclipse.emf.common.util.EList<Interface> getRequiredElement();

    Port getRequiring();

    void setRequiring(Port value);
}
