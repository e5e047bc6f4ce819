// Stand-in for the host metamodel (metaclass NaryAssociationEnd): an end of an n-ary association.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface NaryAssociationEnd extends UmlModelElement {
    Classifier getOwner();

    void setOwner(Classifier value);
}
