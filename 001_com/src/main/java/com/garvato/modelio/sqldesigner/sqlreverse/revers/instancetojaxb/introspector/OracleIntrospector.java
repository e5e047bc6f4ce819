/*
 * Reads an Oracle schema through JDBC metadata and passes each table, column, primary key, foreign
 * key and index to an IJaxbProducer that builds the JAXB model. listTables offers the selectable
 * tables as SCHEMA.TABLE strings, and instanceToJaxb takes a list of such strings and rebuilds
 * only the matching tables. Each public call opens its own connection from the stored URL and
 * credentials, and the current SearchFilter narrows which tables are read. instanceToJaxb stores
 * the producer in a field before any private inspect method runs, because they all emit through
 * it. It then works in two passes: first tables, their columns and their primary keys, then
 * foreign keys, indexes and unique constraints.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector;

import com.ralvodex.module.xmlreverse.model.JaxbClass;
import com.ralvodex.module.xmlreverse.model.JaxbModel;
import com.ralvodex.module.xmlreverse.model.JaxbPackage;
import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.monitor.MonitorManager;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.data.SearchFilter;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.IJaxbProducer;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.ForeignKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.IndexConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.PrimaryKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.UniqueConstraint;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OracleIntrospector implements IDataBaseInstrospector {

    /**
     * JDBC URL given to DriverManager, together with login and password, each time a method opens
     * a connection.
     */
    private String jdbcConnection;

    private String login;

    private String password;

    /**
     * Assigned at the start of each instanceToJaxb call and read by every private inspect method,
     * so those methods rely on that assignment having happened first.
     */
    private IJaxbProducer producer;

    /**
     * Supplies the catalog, schema pattern and table name pattern to every getTables call; the
     * constructor installs a default SearchFilter before any call can read it.
     */
    private SearchFilter filter;

    public OracleIntrospector(String jdbcConnection, String login, String password) {
        this.jdbcConnection = jdbcConnection;
        this.login = login;
        this.password = password;
        setSearchFilter(new SearchFilter());
    }

    /**
     * Registers the driver class by name so DriverManager can serve Oracle URLs; a missing class
     * is only printed, and the caller goes on to getConnection anyway.
     */
    private void loadJDBCDriver() {
        try {
            Class.forName("oracle.jdbc.driver.OracleDriver");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Returns true once a connection has opened and closed; a failure reaches the caller as
     * SQLException, never as false.
     */
    @Override
    public boolean testConnection() throws SQLException {
        loadJDBCDriver();
        Connection testConnection = DriverManager.getConnection(jdbcConnection, login, password);
        if (testConnection != null) {
            testConnection.close();
        }
        return true;
    }

    /**
     * Lists the tables that match the filter and the given JDBC table types, where null means all
     * types. Each one is given as SCHEMA.TABLE, the same form instanceToJaxb matches against. On
     * SQLException the trace is printed and the rows gathered so far are returned, possibly none.
     */
    @Override
    public List<String> listTables(String[] types) {
        loadJDBCDriver();
        List<String> tables = new ArrayList<String>();
        try (Connection listConnection = DriverManager.getConnection(jdbcConnection, login, password)) {

            DatabaseMetaData databaseMetaData = listConnection.getMetaData();
            try (ResultSet result = databaseMetaData.getTables(filter.getCatalog(), filter.getSchemaPattern(), filter.getTableNamePattern(), types)) {

                while (result.next()) {
                    // Column 2 of getTables is TABLE_SCHEM and column 3 is TABLE_NAME, so schema
                    // HR and table EMP give "HR.EMP"; a null schema gives "null.EMP" through
                    // string concatenation.
                    tables.add(result.getString(2) + "." + result.getString(3));
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tables;
    }

    /**
     * Rebuilds the selected tables into model under a database package named reversName. It stores
     * the producer first, because every inspect method below emits through that field.
     */
    @Override
    public void instanceToJaxb(String reversName, List<String> revertedTables, IJaxbProducer producer, JaxbModel model) {
        this.producer = producer;
        loadJDBCDriver();

        try (Connection listConnection = DriverManager.getConnection(jdbcConnection, login, password)) {
            DatabaseMetaData databaseMetaData = listConnection.getMetaData();

            // Every table produced below is attached to this package, so it must exist before the
            // first inspectTable call.
            JaxbPackage database = producer.productDataBase(reversName, SQLTYPE.Oracle, model);
            // Collects the primary key columns of all selected tables; the second pass hands this
            // list to inspectIndex to tell primary key indexes apart.
            List<PrimaryKeyConstraint> primaryKeys = new ArrayList<PrimaryKeyConstraint>();

            // Passing null as the types fetches every table type, and a row is read only when its
            // SCHEMA.TABLE key is in revertedTables.
            try (ResultSet tables = databaseMetaData.getTables(filter.getCatalog(), filter.getSchemaPattern(), filter.getTableNamePattern(), null);) {
                while (tables.next()) {

                    if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))) {

                        MonitorManager.monior().progress(Messages.getString("SQLRevers.tableanalyse", tables.getString(3)));

                        inspectTable(listConnection, databaseMetaData, database, tables);
                        // Both calls read the same tables row, so they run while the cursor sits
                        // on it, before next() moves on.
                        primaryKeys.addAll(inspectPrimaryKey(databaseMetaData, tables));

                    }
                }

            }

            // Runs getTables again because the first ResultSet is closed by now. By this point
            // every selected table has been produced and every primary key collected, so index
            // filtering can consult the complete primaryKeys list.
            try (ResultSet tables = databaseMetaData.getTables(filter.getCatalog(), filter.getSchemaPattern(), filter.getTableNamePattern(), null);) {

                while (tables.next()) {
                    String tableName = tables.getString(3);
                    if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))) {

                        MonitorManager.monior().progress(Messages.getString("SQLRevers.dependencyresolution", tables.getString(3)));

                        inspectForeignKey(databaseMetaData, tables);

                        inspectIndex(databaseMetaData, tables, primaryKeys);

                        inspectUniqueConstraint(listConnection, tableName);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // no partial database: the caller finds nothing read
            model.getPackage().clear();
        }

    }

    private void inspectTable(Connection connection, DatabaseMetaData databaseMetaData, JaxbPackage database, ResultSet tables) throws SQLException {
        String tableName = tables.getString(3);
        // The comment is read before productTable is called because it is one of its arguments.
        String comment = getTableComments(connection, tables);

        JaxbClass table = producer.productTable(tableName, comment, database);

        // For example, a table named EMP_1 is also a pattern that matches EMPX1, because _ matches
        // any one character, so rows of other tables can appear here.
        try (ResultSet columns = databaseMetaData.getColumns(null, tables.getString("TABLE_SCHEM"), tables.getString("TABLE_NAME"), null)) {

            while (columns.next()) {
                // The name is a pattern: skip the columns of other tables that it matches.
                if (!tableName.equals(columns.getString("TABLE_NAME"))) {
                    continue;
                }
                inspectColumn(connection, table, columns);
            }
        }
    }

    /**
     * getExportedKeys returns the foreign keys in other tables that point at this table's primary
     * key, one row per column. Rows are grouped by FK_NAME, so a two-column key reaches
     * productForeignKey as a single list of two entries. The groups come out in HashMap order,
     * which is unspecified.
     */
    private void inspectForeignKey(DatabaseMetaData databaseMetaData, ResultSet tables) throws SQLException {
        Map<String, List<ForeignKeyConstraint>> fkMap = new HashMap<String, List<ForeignKeyConstraint>>();

        try (ResultSet foreignKeys = databaseMetaData.getExportedKeys(null, tables.getString("TABLE_SCHEM"), tables.getString("TABLE_NAME"))) {

            while (foreignKeys.next()) {

                String constraintName = foreignKeys.getString("FK_NAME");

                List<ForeignKeyConstraint> datas = fkMap.get(constraintName);

                if (datas == null) {
                    datas = new ArrayList<ForeignKeyConstraint>();
                    fkMap.put(constraintName, datas);
                }

                // ForeignKeyConstraint is built from the row the cursor is on, so it must be
                // created before the next call to next().
                datas.add(new ForeignKeyConstraint(foreignKeys));
            }
        }
        for (List<ForeignKeyConstraint> entry : fkMap.values()) {
            producer.productForeignKey(entry);
        }
    }

    /**
     * getIndexInfo returns one row per indexed column. Rows are grouped by INDEX_NAME. An index
     * is dropped only when all its columns belong to this table's primary key.
     */
    private void inspectIndex(DatabaseMetaData databaseMetaData, ResultSet tables, List<PrimaryKeyConstraint> primaryKeys) throws SQLException {
        Map<String, List<IndexConstraint>> indexMap = new HashMap<String, List<IndexConstraint>>();
        Set<String> nonPkIndexes = new HashSet<String>();

        // Passing false for unique returns every index, not only unique ones; false for
        // approximate asks for exact statistics.
        try (ResultSet index = databaseMetaData.getIndexInfo(null, tables.getString("TABLE_SCHEM"), tables.getString("TABLE_NAME"), false, false)) {
            while (index.next()) {
                String indexname = index.getString("INDEX_NAME");

                // Statistic rows come without an index name
                if (indexname != null) {

                    // Example: if the primary key of T is ID, index IDX on (ID, NAME) is flagged
                    // by its NAME row and later produced with both rows. Index PK_T on (ID) alone
                    // is never flagged and is skipped.
                    if (!isPrimaryKey(tables.getString("TABLE_NAME"), index.getString("COLUMN_NAME"), primaryKeys)) {
                        nonPkIndexes.add(indexname);
                    }

                    List<IndexConstraint> datas = indexMap.get(indexname);
                    if (datas == null) {
                        datas = new ArrayList<IndexConstraint>();
                        indexMap.put(indexname, datas);
                    }

                    // Rows are kept even for primary key columns, so a flagged index is produced
                    // with all of its columns.
                    datas.add(new IndexConstraint(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Map.Entry<String, List<IndexConstraint>> entry : indexMap.entrySet()) {
            if (nonPkIndexes.contains(entry.getKey())) {
                producer.productIndex(entry.getValue());
            }
        }

    }

    /**
     * Returns true when any collected constraint has the same table name and column name. The
     * match is by those names alone, across the list built from all selected tables.
     */
    private boolean isPrimaryKey(String table, String indexColumn, List<PrimaryKeyConstraint> primaryKeys) {
        for (PrimaryKeyConstraint constraint : primaryKeys) {
            if (table.equals(constraint.getTableName())) {
                if (constraint.getColumnName().equals(indexColumn)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void inspectUniqueConstraint(Connection connection, String tableName) throws SQLException {
        for (String uniqueConstraint : getUniquesContraints(connection, tableName)) {
            List<UniqueConstraint> constraints = new ArrayList<UniqueConstraint>();
            for (String columnName : getUniquesContraintColumns(connection, tableName, uniqueConstraint)) {
                constraints.add(new UniqueConstraint(tableName, columnName, uniqueConstraint));
            }
            producer.productUniqueConstraint(constraints);
        }
    }

    /**
     * Uses REMARKS when the driver fills it. Otherwise it looks the comment up in
     * user_tab_comments by table name, keeping the last row returned. With no row, the original
     * null or empty value is returned.
     */
    private String getTableComments(Connection connection, ResultSet tables) throws SQLException {
        String comment = tables.getString("REMARKS");
        if (comment == null || "".equals(comment)) {
            try (PreparedStatement stm = connection.prepareStatement("select comments from user_tab_comments where table_name = ?")) {
                stm.setString(1, tables.getString(3));
                try (ResultSet result = stm.executeQuery()) {
                    while (result.next()) {
                        comment = result.getString("COMMENTS");
                    }
                }
            }
        }
        return comment;
    }

    /**
     * Produces this table's primary key and returns the same list for the index filter; the
     * producer is called even when the list is empty.
     */
    private List<PrimaryKeyConstraint> inspectPrimaryKey(DatabaseMetaData databaseMetaData, ResultSet tables) throws SQLException {
        List<PrimaryKeyConstraint> pkConstraints = new ArrayList<PrimaryKeyConstraint>();

        try (ResultSet primaryKeys = databaseMetaData.getPrimaryKeys(null, tables.getString("TABLE_SCHEM"), tables.getString("TABLE_NAME"));) {

            while (primaryKeys.next()) {
                boolean exist = false;
                for (PrimaryKeyConstraint cons : pkConstraints) {
                    // A column already in the list is skipped, so each key column is added once
                    // even if several rows name it.
                    if (cons.getColumnName().equals(primaryKeys.getObject("COLUMN_NAME"))) {
                        exist = true;
                    }
                }
                if (!exist) {
                    pkConstraints.add(new PrimaryKeyConstraint(primaryKeys));
                }
            }
        }
        producer.productPrimarykey(pkConstraints);
        return pkConstraints;
    }

    /**
     * Reads one column row and passes its values to productColumn; the comment is looked up first,
     * with a fallback query when REMARKS is empty.
     */
    private void inspectColumn(Connection connection, JaxbClass table, ResultSet columns) throws SQLException {
        String columnName = columns.getString("COLUMN_NAME");
        String colunmType = columns.getString("TYPE_NAME");
        String columnLength = columns.getString("COLUMN_SIZE");
        String columnPrecision = columns.getString("COLUMN_SIZE");
        String columnScale = columns.getString("DECIMAL_DIGITS");
        String defaultValue = columns.getString("COLUMN_DEF");
        String comment = getColumnComment(connection, table, columns);
        // Only the exact text "YES" counts as true; "NO" or an empty string gives false.
        // IS_AUTOINCREMENT is read the same way.
        boolean isNulable = columns.getString("IS_NULLABLE").equals("YES");
        boolean isAutoincrement = columns.getString("IS_AUTOINCREMENT").equals("YES");
        List<String> contraints = getConstraints(connection, table, columns);
        boolean isCheck = contraints.contains("C");

        // Folds variants such as "TIMESTAMP(6)" or "TIMESTAMP(6) WITH TIME ZONE" into plain
        // "TIMESTAMP".
        if (colunmType.startsWith("TIMESTAMP")) {
            colunmType = "TIMESTAMP";
        }

        producer.productColumn(columnName, colunmType, columnLength, columnPrecision, columnScale, defaultValue, isAutoincrement, isNulable, isCheck, comment, table);
    }

    private List<String> getUniquesContraintColumns(Connection connection, String tableName, String uniqueConstraint) throws SQLException {
        return new ArrayList<String>();
    }

    private List<String> getUniquesContraints(Connection connection, String tableName) throws SQLException {
        return new ArrayList<String>();
    }

    private List<String> getConstraints(Connection connection, JaxbClass table, ResultSet columns) throws SQLException {
        return new ArrayList<String>();
    }

    /**
     * Works like getTableComments, but queries user_col_comments by the produced table's name and
     * this row's column name.
     */
    private String getColumnComment(Connection connection, JaxbClass table, ResultSet columns) throws SQLException {
        String comment = columns.getString("REMARKS");
        if (comment == null || "".equals(comment)) {
            try (PreparedStatement stm = connection.prepareStatement("select comments from user_col_comments where table_name = ? and column_name = ?")) {
                stm.setString(1, table.getName());
                stm.setString(2, columns.getString("COLUMN_NAME"));
                try (ResultSet result = stm.executeQuery()) {
                    while (result.next()) {
                        comment = result.getString("COMMENTS");
                    }
                }
            }
        }
        return comment;
    }

    /**
     * Only later listTables and instanceToJaxb calls see the new filter, since each one reads the
     * field when it runs getTables.
     */
    @Override
    public void setSearchFilter(SearchFilter filter) {
        this.filter = filter;
    }
}
