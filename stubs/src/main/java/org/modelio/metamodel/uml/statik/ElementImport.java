// Stand-in for the host metamodel (metaclass ElementImport).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface ElementImport extends UmlModelElement {
}
