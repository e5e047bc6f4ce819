// Stand-in for the host metamodel (metaclass PackageImport).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface PackageImport extends UmlModelElement {
}
