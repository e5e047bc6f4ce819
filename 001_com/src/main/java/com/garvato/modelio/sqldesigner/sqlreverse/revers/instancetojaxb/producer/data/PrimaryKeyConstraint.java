package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One column of a table's primary key, read from a row of DatabaseMetaData.getPrimaryKeys.
 */
public class PrimaryKeyConstraint {
    private final String tableName;

    private final String columnName;

    public PrimaryKeyConstraint(ResultSet row) throws SQLException {
        this.tableName = row.getString("TABLE_NAME");
        this.columnName = row.getString("COLUMN_NAME");
    }

    public String getTableName() {
        return this.tableName;
    }

    public String getColumnName() {
        return this.columnName;
    }
}
