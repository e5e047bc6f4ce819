/*
 * Reads table, column, key, index and unique-constraint metadata from a DB2 on AS/400 database
 * over JDBC and hands each piece to an IJaxbProducer, which builds the JAXB model. Each public
 * operation loads the driver class and opens its own connection from the stored URL, login and
 * password, and the current SearchFilter narrows every getTables call. Tables are named as
 * "SCHEMA.TABLE" strings, the form listTables returns and instanceToJaxb matches against.
 * instanceToJaxb makes two passes over the same table list: the first produces tables, columns and
 * primary keys, and the second produces foreign keys, indexes and unique constraints. The helpers
 * read the producer and reversed-table list from fields that instanceToJaxb sets first.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector;

import com.ralvodex.module.xmlreverse.model.JaxbClass;
import com.ralvodex.module.xmlreverse.model.JaxbModel;
import com.ralvodex.module.xmlreverse.model.JaxbPackage;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.monitor.MonitorManager;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.data.SearchFilter;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.IJaxbProducer;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.ForeignKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.IndexConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.PrimaryKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.UniqueConstraint;
import com.garvato.modelio.sqldesigner.i18n.Messages;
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

public class DB2As400Introspector implements IDataBaseInstrospector {

    private String jdbcConnection;
    private String login;
    private String password;
    /**
     * Set at the start of each instanceToJaxb call and read by the private helpers; it is null
     * until the first call.
     */
    private IJaxbProducer producer;
    /**
     * Starts as a default SearchFilter from the constructor; its catalog, schema pattern and table
     * name pattern are passed to each getTables call.
     */
    private SearchFilter filter;
    /**
     * Holds "SCHEMA.TABLE" strings; inspectForeignKey uses it to skip keys whose child table is
     * reversed too.
     */
    private List<String> reversedTables;

    public DB2As400Introspector(String jdbcConnection, String login, String password) {
        super();
        this.jdbcConnection = jdbcConnection;
        this.login = login;
        this.password = password;
        // default filter
        setSearchFilter(new SearchFilter());
    }

    /**
     * Loads the driver class so that DriverManager can find it; a missing class is only printed
     * and the method returns normally.
     */
    private void loadJDBCDriver() {
        try {
            Class.forName("com.ibm.as400.access.AS400JDBCDriver");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public boolean testConnection() throws SQLException {
        loadJDBCDriver();
        // getConnection throws on failure, so this method either throws or returns true.
        Connection testConnection = DriverManager.getConnection(jdbcConnection, login, password);
        if (testConnection != null) {
            testConnection.close();
        }
        return true;
    }

    @Override
    public List<String> listTables(String[] types) {
        loadJDBCDriver();
        List<String> tables = new ArrayList<>();

        try (Connection listConnection = DriverManager.getConnection(jdbcConnection, login, password)) {
            DatabaseMetaData databaseMetaData = listConnection.getMetaData();
            try (ResultSet result = databaseMetaData.getTables(filter.getCatalog(), filter.getSchemaPattern(),
                    filter.getTableNamePattern(), types)) {
                while (result.next()) {
                    // In the JDBC getTables result, column 2 is the schema and column 3 the table
                    // name, so a row for schema MYLIB and table CUSTOMER gives "MYLIB.CUSTOMER".
                    tables.add(result.getString(2) + "." + result.getString(3)); //$NON-NLS-1$
                }
            }
        } catch (SQLException e) {
            // On an SQLException the names read so far are still returned, possibly an empty list.
            e.printStackTrace();
        }
        return tables;
    }

    /**
     * Reverse the selected tables of the database instance into the JAXB model.
     * @param reversName
     * @param revertedTables
     * @param producer
     * @param model
     */
    @Override
    public void instanceToJaxb(String reversName, List<String> revertedTables, IJaxbProducer producer, JaxbModel model) {


        // Stored before any helper runs, because the helpers read these fields rather than taking
        // them as parameters.
        this.producer = producer;
        this.reversedTables = revertedTables;
        loadJDBCDriver();

        try (Connection connection = DriverManager.getConnection(jdbcConnection, login, password)) {
            DatabaseMetaData databaseMetaData = connection.getMetaData();

            // The database package is produced before any table so that each table can be attached
            // to it.
            JaxbPackage database = producer.productDataBase(reversName, SQLTYPE.DB2As400, model);
            // Filled with the primary keys of every selected table in the first pass, then given
            // to inspectIndex in the second pass.
            List<PrimaryKeyConstraint> primaryKeys = new ArrayList<>();
            try(ResultSet tables = databaseMetaData.getTables(filter.getCatalog(), filter.getSchemaPattern(),
                    filter.getTableNamePattern(), new String[] {"TABLE"})){
            while (tables.next()) {

                // Only rows whose "SCHEMA.TABLE" name is in the caller's list are reversed; all
                // other tables returned by the filter are passed over.
                if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))){ //$NON-NLS-1$
                    MonitorManager.monior().progress(Messages.getString("SQLRevers.tableanalyse", tables.getString(3))); //$NON-NLS-1$

                    // Table & column
                    inspectTable(connection, databaseMetaData, database, tables);

                    // Runs after inspectTable, so the table and its columns are produced before
                    // its primary key.
                    primaryKeys.addAll(inspectPrimaryKey(databaseMetaData, tables.getString(2), tables.getString(3)));
                }
            }
            }

            // A fresh getTables query with the same filter and type; by this point every selected
            // table and its columns were produced, so a foreign key or index can refer to any of
            // them.
            try (ResultSet tables = databaseMetaData.getTables(filter.getCatalog(), filter.getSchemaPattern(), filter.getTableNamePattern(), new String[] {"TABLE"})){
            while (tables.next()) {
                String tableName = tables.getString(3);
                if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))){ //$NON-NLS-1$
                    MonitorManager.monior().progress(Messages.getString("SQLRevers.dependencyresolution", tables.getString(3))); //$NON-NLS-1$

                    // Only the bare table name is passed, so the foreign-key lookups below match
                    // this name in any schema.
                    inspectForeignKey(connection, databaseMetaData, tableName);

                    inspectIndex(databaseMetaData, tables.getString(2), tableName, primaryKeys);

                    inspectUniqueConstraint(connection, tableName);
                }
            }
            }
        } catch (SQLException e) {
            // Any SQLException ends both passes, and what was already produced is taken out of
            // the model, so the caller finds nothing read rather than a partial database.
            e.printStackTrace();
            model.getPackage().clear();
        }
    }

    /**
     * Reads the table text from QSYS2.SYSTABLES as the table comment, produces the table, then
     * produces each of its columns.
     */
    private void inspectTable(Connection connection,  DatabaseMetaData databaseMetaData,
            JaxbPackage database, ResultSet tables)
            throws SQLException {
        String tableSchema = tables.getString(2);
        String tableName = tables.getString("TABLE_NAME"); //$NON-NLS-1$
        PreparedStatement st=connection.prepareStatement("SELECT TABLE_TEXT FROM QSYS2.SYSTABLES WHERE TABLE_NAME =? AND TABLE_SCHEMA=?"); //$NON-NLS-1$
        st.setString(1, tableName);
        st.setString(2, tableSchema);
        ResultSet rs=st.executeQuery();
        String comment = "";
        // Each matching row adds its text followed by a space: one row "Customers" gives
        // "Customers ", and no row leaves the comment empty.
        while (rs.next()) {
            comment += rs.getString(1) + " ";
        }
        st.close();
        JaxbClass table = producer.productTable(tableName, comment , database);

        // A null catalog and a null column pattern ask for every column of the matching tables.
        try(ResultSet columns = databaseMetaData.getColumns(null, tableSchema,
                tableName, null)){
        while (columns.next()) {
            // The name is a pattern: skip the columns of other tables that it matches.
            if (!tableName.equals(columns.getString("TABLE_NAME"))) { //$NON-NLS-1$
                continue;
            }
            inspectColumn(connection, tableSchema, table, columns);
        }
        }
    }

    /**
     * Collects foreign-key rows from two sources into one map keyed by constraint name, then makes
     * one producer call per constraint with all its column pairs.
     */
    private void inspectForeignKey(Connection connection,  DatabaseMetaData databaseMetaData,
            String tableName) throws SQLException {
        Map<String, List<ForeignKeyConstraint>> fkMap = new HashMap<>();

        // Exported keys are the keys in other tables that refer to this table; catalog and schema
        // are null, so every schema is searched.
        try (ResultSet foreignKeys = databaseMetaData.getExportedKeys(null, null, tableName)){
        while (foreignKeys.next()) {
            // Keys whose child table is also reversed are read by that table's own query below.
            if (reversedTables.contains(foreignKeys.getString("FKTABLE_SCHEM") + "." + foreignKeys.getString("FKTABLE_NAME"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                continue;
            }
            String constraintName = foreignKeys.getString("FK_NAME"); //$NON-NLS-1$
            // Rows sharing a constraint name are grouped, so a two-column key yields one list of
            // two entries.
            List<ForeignKeyConstraint> datas = fkMap.get(constraintName);
            if (datas == null) {
                datas = new ArrayList<>();
                fkMap.put(constraintName, datas);
            }
            datas.add(new ForeignKeyConstraint(foreignKeys));
        }
        }

        // Joins each child key column to the parent key column with the same ordinal position
        // through SYSREFCST. Rows land in the same map.
        try (PreparedStatement stm = connection.prepareStatement(
                "SELECT child.CONSTRAINT_NAME As constraint_name, coninfo.CONSTRAINT_TYPE as constraint_type, parent.TABLE_NAME As parent_table_name, parent.COLUMN_NAME As parent_column_name, child.TABLE_NAME As child_table_name, child.COLUMN_NAME As child_column_name, child.TABLE_SCHEMA As child_table_schema, child.ORDINAL_POSITION As ordinal_position"
                        + " FROM QSYS2.SYSKEYCST child INNER JOIN QSYS2.SYSREFCST crossref ON child.CONSTRAINT_SCHEMA = crossref.CONSTRAINT_SCHEMA AND child.CONSTRAINT_NAME = crossref.CONSTRAINT_NAME INNER JOIN QSYS2.SYSKEYCST parent ON crossref.UNIQUE_CONSTRAINT_SCHEMA = parent.CONSTRAINT_SCHEMA AND crossref.UNIQUE_CONSTRAINT_NAME = parent.CONSTRAINT_NAME INNER JOIN QSYS2.SYSCST coninfo ON child.CONSTRAINT_NAME = coninfo.CONSTRAINT_NAME AND child.ORDINAL_POSITION = parent.ORDINAL_POSITION " +
                " where child.TABLE_NAME=?")) {
            // Only the child table name is bound, so child constraints of tables with this name in
            // any schema are returned.
            stm.setString(1, tableName);
            try (ResultSet result = stm.executeQuery()) {
            while (result.next()) {
                String constraintName = result.getString("constraint_name"); //$NON-NLS-1$
                List<ForeignKeyConstraint> datas = fkMap.get(constraintName);
                if (datas == null) {
                    datas = new ArrayList<>();
                    fkMap.put(constraintName, datas);
                }
                datas.add(new ForeignKeyConstraint(result.getString("parent_table_name"), result //$NON-NLS-1$
                        .getString("parent_column_name"), result.getString("child_table_name"), //$NON-NLS-1$ //$NON-NLS-2$
                        result.getString("child_column_name"), result.getString("constraint_name"), //$NON-NLS-1$ //$NON-NLS-2$
                        result.getString("ordinal_position"))); //$NON-NLS-1$
            }
            }
        }
        // fkMap is a HashMap, so constraints reach the producer in no fixed order.
        for (List<ForeignKeyConstraint> entry : fkMap.values()) {
            producer.productForeignKey(entry);
        }
    }

    /**
     * Produces the indexes of one table, leaving out those made only of primary-key columns.
     */
    private void inspectIndex(DatabaseMetaData databaseMetaData, String schema,
            String tableName, List<PrimaryKeyConstraint> primaryKeys) throws SQLException {
        Map<String, List<IndexConstraint>> indexMap = new HashMap<>();
        Set<String> nonPkIndexes = new HashSet<>();


        // unique=false returns non-unique indexes as well as unique ones, and approximate=false
        // asks for accurate values.
        try (ResultSet index = databaseMetaData.getIndexInfo(null, schema, tableName, false,
                false)) {
            while (index.next()) {
                String indexname = index.getString("INDEX_NAME");
                // Rows with a null INDEX_NAME are skipped. An index is left out only when all its
                // columns are primary-key columns.
                if (indexname != null) {
                    // For an index on (ID, NAME) where only ID is a primary-key column, the NAME
                    // row adds the index here and it is produced.
                    if (!isPrimaryKey(tableName, index.getString("COLUMN_NAME"), primaryKeys)) {
                        nonPkIndexes.add(indexname);
                    }

                    List<IndexConstraint> datas = indexMap.get(indexname);
                    if (datas == null) {
                        datas = new ArrayList<>();
                        indexMap.put(indexname, datas);
                    }
                    // Every row is stored, including primary-key columns, so an index that is kept
                    // reaches the producer with all its columns.
                    datas.add(new IndexConstraint(index));
                }
            }
        }
        for (Map.Entry<String, List<IndexConstraint>> entry : indexMap.entrySet()) {
            if (nonPkIndexes.contains(entry.getKey())) {
                producer.productIndex(entry.getValue());
            }
        }
    }

    /**
     * Scans the primary keys collected for all tables so far and matches on table name and column
     * name only.
     */
    private boolean isPrimaryKey(String table, String indexColumn, List<PrimaryKeyConstraint> primaryKeys) {
        for(PrimaryKeyConstraint constraint : primaryKeys) {
            if (table.equals(constraint.getTableName()) && constraint.getColumnName().equals(indexColumn)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes one producer call per unique constraint on the table, each with one entry per column
     * of that constraint.
     */
    private void inspectUniqueConstraint(Connection connection, String tableName) throws SQLException {
        for(String uniqueConstraint : getUniquesContraints(connection, tableName)){
            List<UniqueConstraint> constraints = new ArrayList<>();
            // Column rows are looked up by constraint name alone.
            for(String columnName : getUniquesContraintColumns(connection, tableName, uniqueConstraint)){
                constraints.add(new UniqueConstraint(tableName, columnName, uniqueConstraint));
            }
            producer.productUniqueConstraint(constraints);
        }
    }

    /**
     * The producer is called even when the table has no primary key, in which case it receives an
     * empty list; the same list is returned for later index filtering.
     */
    private List<PrimaryKeyConstraint> inspectPrimaryKey(DatabaseMetaData databaseMetaData, String schema, String tableName) throws SQLException {
        List<PrimaryKeyConstraint> pkConstraints = new ArrayList<>();
        try (ResultSet primaryKeys = databaseMetaData.getPrimaryKeys(null, schema,
                tableName)) {
            while (primaryKeys.next()) {
                pkConstraints.add(new PrimaryKeyConstraint(primaryKeys));
            }
        }
        producer.productPrimarykey(pkConstraints);
        return pkConstraints;
    }

    /**
     * Gathers one column's metadata from the getColumns row and its text from QSYS2.SYSCOLUMNS,
     * then produces the column in the given table.
     */
    private void inspectColumn(Connection connection,  String tableSchema,
            JaxbClass table, ResultSet columns)
            throws SQLException {
        String columnName = columns.getString("COLUMN_NAME"); //$NON-NLS-1$
        String colunmType = columns.getString("TYPE_NAME"); //$NON-NLS-1$
        String columnPrecision = columns.getString("COLUMN_SIZE"); //$NON-NLS-1$
        String columnScale = columns.getString("DECIMAL_DIGITS"); //$NON-NLS-1$
        String defaultValue = columns.getString("COLUMN_DEF"); // column default value //$NON-NLS-1$
        // Only the exact string "YES" counts as true, so "NO" or an empty string both give false.
        boolean isNulable = columns.getString("IS_NULLABLE").equals("YES") ? true : false; //$NON-NLS-1$ //$NON-NLS-2$
        boolean isAutoincrement = columns.getString("IS_AUTOINCREMENT").equals("YES") ? true : false; //$NON-NLS-1$ //$NON-NLS-2$
        // getColumnSize returns COLUMN_SIZE, so columnLength and columnPrecision carry the same
        // value.
        String columnLength = getColumnSize(connection, columns, colunmType);
        List<String> contraints = getConstraints(connection, table, columns);
        boolean isCheck = contraints.contains("CHECK"); //$NON-NLS-1$

        String comment = "";
        PreparedStatement st=connection.prepareStatement("SELECT * FROM QSYS2.SYSCOLUMNS WHERE TABLE_NAME =? AND COLUMN_NAME=? AND TABLE_SCHEMA=?"); //$NON-NLS-1$
        st.setString(1, table.getName());
        st.setString(2, columnName);
        st.setString(3, tableSchema);
        ResultSet rs=st.executeQuery();
        // The twelfth column of each matching row is appended, with one space between rows and
        // none at the end, so rows "A" and "B" give "A B".
        while (rs.next()) {
            if (!"".equals(comment))
                comment += " ";
            comment += rs.getString(12);
        }
        st.close();

        producer.productColumn(columnName, colunmType, columnLength, columnPrecision, columnScale, defaultValue,
                isAutoincrement, isNulable, isCheck, comment, table);
    }

    /**
     * Returns the column names of the named key constraint in the order the rows arrive.
     */
    private List<String> getUniquesContraintColumns(Connection connection, String tableName, String uniqueConstraint) throws SQLException {
        List<String> result = new ArrayList<>();
        PreparedStatement st=connection.prepareStatement("SELECT child.COLUMN_NAME, child.ORDINAL_POSITION " +
                " from QSYS2.SYSKEYCST child where child.CONSTRAINT_NAME=?"); //$NON-NLS-1$ //$NON-NLS-2$
        st.setString(1, uniqueConstraint);
        ResultSet rs=st.executeQuery();
        while (rs.next()) {
            result.add(rs.getString("COLUMN_NAME"));
        }
        st.close();
        return result;
    }

    /**
     * Returns the names of all UNIQUE constraints on tables with this name in any schema.
     */
    private List<String> getUniquesContraints(Connection connection, String tableName) throws SQLException {
        List<String> result = new ArrayList<>();
        PreparedStatement st=connection.prepareStatement("SELECT cts.CONSTRAINT_NAME from QSYS2.SYSCST" +
                "  cts where cts.CONSTRAINT_TYPE='UNIQUE'  AND cts.TABLE_NAME =?"); //$NON-NLS-1$ //$NON-NLS-2$
        st.setString(1, tableName);
        ResultSet rs=st.executeQuery();
        while (rs.next()) {
            result.add(rs.getString("CONSTRAINT_NAME"));
        }
        st.close();
        return result;
    }

    private List<String> getConstraints(Connection connection, JaxbClass table, ResultSet columns) {
        return new ArrayList<>();
    }

    /**
     * Returns the COLUMN_SIZE of the current getColumns row.
     */
    private String getColumnSize(Connection connection, ResultSet columns, String colunmType) throws SQLException {
        return columns.getString("COLUMN_SIZE"); //$NON-NLS-1$
    }

    /**
     * Set the filter for this instropector
     * @param filter
     */
    @Override
    public void setSearchFilter(SearchFilter filter){
        // The filter is read again at each getTables call, so a new one affects later listTables
        // and instanceToJaxb calls.
        this.filter = filter;
    }
}
