/*
 * Holds one column of a unique constraint. A constraint over several columns is a list of these
 * sharing one constraint name, as inspectIndexes builds from a unique index.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data;

/**
 * One column of a unique constraint.
 */
public class UniqueConstraint {
    private final String tableName;

    private final String columnName;

    private final String constraintName;

    public UniqueConstraint(String tableName, String columnName, String constraintName) {
        this.tableName = tableName;
        this.columnName = columnName;
        this.constraintName = constraintName;
    }

    public String getTableName() {
        return this.tableName;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public String getConstraintName() {
        return this.constraintName;
    }
}
