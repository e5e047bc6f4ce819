// Stand-in for the host metamodel (metaclass InterfaceRealization).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface InterfaceRealization extends UmlModelElement {
    NameSpace getImplementer();

    void setImplementer(NameSpace value);

    Interface getImplemented();

    void setImplemented(Interface value);
}
