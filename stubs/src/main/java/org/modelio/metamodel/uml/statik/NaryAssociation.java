// Stand-in for the host metamodel (metaclass NaryAssociation): an association of more than two ends.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface NaryAssociation extends UmlModelElement {
    org.eclipse.emf.common.util.EList<NaryAssociationEnd> getNaryEnd();
}
