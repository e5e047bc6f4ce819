// Stand-in for the host metamodel (metaclass AbstractDiagram): a diagram owned by the element it shows.
package org.modelio.metamodel.diagrams;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface AbstractDiagram extends ModelElement {
    ModelElement getOrigin();

    void setOrigin(ModelElement value);

    /** The elements the diagram shows. */
    org.eclipse.emf.common.util.EList<org.modelio.metamodel.uml.infrastructure.Element> getRepresented();
}
