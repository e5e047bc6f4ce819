/*
 * Holds one column pair of a foreign key, read by name from a JDBC metadata row or given directly.
 * Instances sharing a constraint name together form one multi-column key.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One column pair of a foreign key: the child (referencing) column and the parent (referenced) one,
 * read from a row of DatabaseMetaData.getExportedKeys / getImportedKeys or given.
 */
public class ForeignKeyConstraint {
    private final String parentTable;

    private final String parentColumn;

    private final String childTable;

    private final String childColumn;

    private final String constraintName;

    public ForeignKeyConstraint(ResultSet row) throws SQLException {
        // The PK columns name the parent and the FK columns the child. For orders.customer_id
        // referencing customer.id, the parent is customer.id and the child is orders.customer_id.
        this(row.getString("PKTABLE_NAME"), row.getString("PKCOLUMN_NAME"), row.getString("FKTABLE_NAME"), row.getString("FKCOLUMN_NAME"),
                row.getString("FK_NAME"), row.getString("KEY_SEQ"));
    }

    public ForeignKeyConstraint(String parentTable, String parentColumn, String childTable, String childColumn, String constraintName, String ordinal) {
        this.parentTable = parentTable;
        this.parentColumn = parentColumn;
        this.childTable = childTable;
        this.childColumn = childColumn;
        this.constraintName = constraintName;
    }

    public String getParentTable() {
        return this.parentTable;
    }

    public String getParentColumn() {
        return this.parentColumn;
    }

    public String getChildTable() {
        return this.childTable;
    }

    public String getChildColumn() {
        return this.childColumn;
    }

    public String getConstraintName() {
        return this.constraintName;
    }
}
