// Stand-in for the host metamodel (metaclass Association).
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface Association extends UmlModelElement {
    org.eclipse.emf.common.util.EList<AssociationEnd> getEnd();
}
