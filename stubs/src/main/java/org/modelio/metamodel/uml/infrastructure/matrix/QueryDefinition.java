// Stand-in for the host metamodel (metaclass QueryDefinition): what gives the rows, columns or depth of a
// matrix, by the class name of its query and the elements added by hand.
package org.modelio.metamodel.uml.infrastructure.matrix;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface QueryDefinition extends ModelElement {
    String getImplementation();

    void setImplementation(String value);

    /** The matrix whose lines, columns or depth this query gives (one of them is set). */
    MatrixDefinition getOwnerAsLine();

    MatrixDefinition getOwnerAsCol();

    MatrixDefinition getOwnerAsDepth();

    EList<Element> getAdded();
}
