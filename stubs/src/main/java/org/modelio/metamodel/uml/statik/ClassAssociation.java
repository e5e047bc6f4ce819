// Stand-in for the host metamodel (metaclass ClassAssociation): the link between an association and its class.
package org.modelio.metamodel.uml.statik;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

public interface ClassAssociation extends UmlModelElement {
    Association getAssociationPart();

    void setAssociationPart(Association value);

    Class getClassPart();

    void setClassPart(Class value);

    NaryAssociation getNaryAssociationPart();

    void setNaryAssociationPart(NaryAssociation value);
}
