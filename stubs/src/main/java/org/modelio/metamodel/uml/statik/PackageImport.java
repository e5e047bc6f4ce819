// Stand-in for the host metamodel (metaclass PackageImport).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface PackageImport extends UmlModelElement {

    Package getImportedPackage();

    void setImportedPackage(Package value);

    NameSpace getImportingNameSpace();

    void setImportingNameSpace(NameSpace value);

    Operation getImportingOperation();

    void setImportingOperation(Operation value);

    VisibilityMode getVisibility();

    void setVisibility(VisibilityMode value);
}
