// Stand-in for the host metamodel (metaclass ElementImport).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface ElementImport extends UmlModelElement {

    NameSpace getImportedElement();

    void setImportedElement(NameSpace value);

    NameSpace getImportingNameSpace();

    void setImportingNameSpace(NameSpace value);

    Operation getImportingOperation();

    void setImportingOperation(Operation value);

    VisibilityMode getVisibility();

    void setVisibility(VisibilityMode value);
}
