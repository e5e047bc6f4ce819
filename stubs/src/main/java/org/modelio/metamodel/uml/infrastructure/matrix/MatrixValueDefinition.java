// Stand-in for the host metamodel (metaclass MatrixValueDefinition): what gives the cells of a matrix, by the
// class name of its content accessor.
package org.modelio.metamodel.uml.infrastructure.matrix;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

public interface MatrixValueDefinition extends ModelElement {
    String getImplementation();

    void setImplementation(String value);

    /**
     * The matrix whose cells this definition gives. ModelElement names getMatrix() for the matrices an
     * element owns, so the stand-in answers that list holding the one matrix, which also gives its owner.
     */
    @Override
    default OwningMatrix getMatrix() {
        return new OwningMatrix((MatrixDefinition) getCompositionOwner());
    }

    /** The matrix of a value definition, as a list of it, with the matrix's owner. */
    final class OwningMatrix extends org.eclipse.emf.common.util.BasicEList<MatrixDefinition> {
        private static final long serialVersionUID = 1L;

        OwningMatrix(MatrixDefinition matrix) {
            if (matrix != null) {
                add(matrix);
            }
        }

        /** The element that owns the matrix. */
        public ModelElement getOwner() {
            return isEmpty() ? null : get(0).getOwner();
        }
    }
}
