// Stand-in for the host metamodel (metaclass ProvidedInterface): the interfaces a port provides.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface ProvidedInterface extends UmlModelElement {
    org.eclipse.emf.common.util.EList<Interface> getProvidedElement();

    Port getProviding();

    void setProviding(Port value);
}
