package com.garvato.modelio.sqldesigner.tablemodel.typesmanager;

import org.modelio.metamodel.uml.statik.DataType;

/**
 * The database type that a model type maps to.
 */
public class TypeStructure {
    private final DataType type;

    public TypeStructure(DataType type) {
        this.type = type;
    }

    public DataType getType() {
        return this.type;
    }
}
