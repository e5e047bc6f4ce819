// Stand-in for the host metamodel (metaclass Manifestation): an artifact manifesting an element.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface Manifestation extends UmlModelElement {
    Artifact getOwner();

    void setOwner(Artifact value);

    UmlModelElement getUtilizedElement();

    void setUtilizedElement(UmlModelElement value);
}
