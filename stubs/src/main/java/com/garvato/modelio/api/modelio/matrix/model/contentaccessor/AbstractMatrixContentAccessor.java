// Stand-in for the maker's matrix library: base of the accessors that read and write the cells of a matrix.
// The host makes the accessor named by a MatrixValueDefinition's implementation with that definition.
package com.garvato.modelio.api.modelio.matrix.model.contentaccessor;

import java.util.List;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;

public abstract class AbstractMatrixContentAccessor {
    private final MatrixValueDefinition definition;

    public AbstractMatrixContentAccessor(MatrixValueDefinition definition) {
        this.definition = definition;
    }

    public MatrixValueDefinition getDefinition() {
        return this.definition;
    }

    public abstract Class<?> getType(Object col, Object row, Object depth);

    public abstract Object getVal(Object col, Object row, Object depth);

    public abstract void setVal(Object col, Object row, Object depth, Object value);

    public abstract boolean isEditable(Object col, Object row, Object depth);

    /** The values a cell may take, or null when it takes any. */
    public abstract List<String> getPossibleValues(Object col, Object row, Object depth);
}
