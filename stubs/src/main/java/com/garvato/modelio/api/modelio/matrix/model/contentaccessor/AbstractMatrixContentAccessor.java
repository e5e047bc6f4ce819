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

    /** The type of a cell's value: by default the class of the value it holds, else String. */
    public Class<?> getType(Object col, Object row, Object depth) {
        Object value = getVal(col, row, depth);
        return value == null ? String.class : value.getClass();
    }

    public abstract Object getVal(Object col, Object row, Object depth);

    public abstract void setVal(Object col, Object row, Object depth, Object value);

    /** Whether the cell may be changed: by default it is read only. */
    public boolean isEditable(Object col, Object row, Object depth) {
        return false;
    }

    /** The values a cell may take, or null when it takes any (the default). */
    public List<String> getPossibleValues(Object col, Object row, Object depth) {
        return null;
    }
}
