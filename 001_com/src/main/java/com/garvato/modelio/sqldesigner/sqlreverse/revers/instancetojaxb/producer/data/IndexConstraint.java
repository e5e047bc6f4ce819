package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One column of an index (its column and whether it is unique), read from a row of DatabaseMetaData.getIndexInfo.
 */
public class IndexConstraint {
    private final String columnName;

    private final boolean unique;

    public IndexConstraint(ResultSet row) throws SQLException {
        this.columnName = row.getString("COLUMN_NAME");
        this.unique = !row.getBoolean("NON_UNIQUE");
    }

    public String getColumnName() {
        return this.columnName;
    }

    public boolean isUnique() {
        return this.unique;
    }
}
