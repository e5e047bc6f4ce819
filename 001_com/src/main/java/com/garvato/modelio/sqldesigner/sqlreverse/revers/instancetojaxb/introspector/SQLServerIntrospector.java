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

/**
 * Permet d'instropecter une base SQLServer
 * 
 */
public class SQLServerIntrospector implements IDataBaseInstrospector {

    private String jdbcConnection;
    private String login;
    private String password;
    private IJaxbProducer producer;
    private SearchFilter filter;

    /**
     * Constructeur
     * 
     * @param jdbcConnection
     *            la chaine de connection JDBC à utiliser
     * @param login
     *            le login à utiliser
     * @param password
     *            le mot de passe à utiliser
     */
    public SQLServerIntrospector(final String jdbcConnection, final String login, final String password) {
        this.jdbcConnection = jdbcConnection;
        this.login = login;
        this.password = password;
        // A default filter is installed so that the metadata calls always have a filter to read
        // until setSearchFilter replaces it.
        this.setSearchFilter(new SearchFilter());
    }

    /**
     * Charge le driver JDBC s'il ne l'a pas encore été.
     */
    private void loadJDBCDriver() {
        try {
            // Loading the class registers the SQL Server driver with DriverManager. If the class
            // is missing, the error is only printed, and the later getConnection call fails
            // instead.
            Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public boolean testConnection() throws SQLException {
        this.loadJDBCDriver();

        // A failed connection surfaces as an SQLException, so this method either returns true or
        // throws.
        Connection testConnection = DriverManager.getConnection(this.jdbcConnection, this.login, this.password);
        if (testConnection != null) {
            testConnection.close();
        }
        return true;
    }

    @Override
    public List<String> listTables(final String types[]) {
        this.loadJDBCDriver();

        List<String> tables = new ArrayList<String>();

        // If the connection or query fails, the error is printed and the tables read so far are
        // returned. This may be an empty list, and no exception is thrown.
        try (Connection listConnection = DriverManager.getConnection(this.jdbcConnection, this.login, this.password)) {
            DatabaseMetaData databaseMetaData = listConnection.getMetaData();

            // The types array restricts the listed table types. A null type array requests every
            // table type the driver reports, not just user tables.
            try (ResultSet result = databaseMetaData.getTables(this.filter.getCatalog(), this.filter.getSchemaPattern(), this.filter.getTableNamePattern(), types)) {
                while (result.next()) {
                    tables.add(result.getString(2) + "." + result.getString(3)); //$NON-NLS-1$
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return tables;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void instanceToJaxb(String reversName, List<String> revertedTables, IJaxbProducer producer, JaxbModel model) {
        // The producer is kept in a field so that the helper methods can reach it. It is replaced
        // on every call.
        this.producer = producer;
        this.loadJDBCDriver();

        // One connection serves every query of the import and is closed at the end. If an
        // SQLException occurs, it is printed, the remaining tables are skipped and what was
        // already produced is taken out of the model, so the caller finds nothing read.
        try (Connection listConnection = DriverManager.getConnection(this.jdbcConnection, this.login, this.password)) {
            DatabaseMetaData databaseMetaData = listConnection.getMetaData();

            // - Déclaration de la base de donnée
            JaxbPackage database = producer.productDataBase(reversName, SQLTYPE.SQLServer, model);
            // Primary keys from every selected table are gathered during the first pass. The
            // second pass needs them so that indexes made only of primary key columns are not
            // produced again as plain indexes.
            List<PrimaryKeyConstraint> primaryKeys = new ArrayList<PrimaryKeyConstraint>();

            // - Inspection de chaque table
            try (ResultSet tables = databaseMetaData.getTables(this.filter.getCatalog(), this.filter.getSchemaPattern(), this.filter.getTableNamePattern(), null)) {
                while (tables.next()) {
                    // The key is "schema.table", built from JDBC columns 2 (TABLE_SCHEM) and 3
                    // (TABLE_NAME). It is the same format that listTables returns, so
                    // revertedTables must use it too. For example, "dbo.Orders" matches, but
                    // "Orders" alone never does.
                    if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))) { //$NON-NLS-1$
                        MonitorManager.monior().progress(Messages.getString("SQLRevers.tableanalyse", tables.getString(3))); //$NON-NLS-1$
                        this.inspectTable(listConnection, databaseMetaData, database, tables);
                        primaryKeys.addAll(this.inspectPrimaryKey(databaseMetaData, tables));
                    }
                }
            }

            // - Déclaration des ForeignKey
            // - Déclaration des index
            // - Déclaration des contraintes Unique
            try (ResultSet tables = databaseMetaData.getTables(this.filter.getCatalog(), this.filter.getSchemaPattern(), this.filter.getTableNamePattern(), null)) {
                while (tables.next()) {
                    String tableName = tables.getString(3);
                    if (revertedTables.contains(tables.getString(2) + "." + tables.getString(3))) { //$NON-NLS-1$
                        MonitorManager.monior().progress(Messages.getString("SQLRevers.dependencyresolution", tables.getString(3))); //$NON-NLS-1$
                        this.inspectForeignKey(databaseMetaData, tables);
                        this.inspectIndex(databaseMetaData, tables, primaryKeys);
                        this.inspectUniqueConstraint(listConnection, tableName);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            model.getPackage().clear();
        }
    }

    /**
     * Inspecte une table
     * 
     * @param connection
     *            connection JDBC
     * @param databaseMetaData
     *            métadata
     * @param database
     *            DataBase associée à la table
     * @param tables
     *            table à inspecter
     * @throws SQLException
     *             erreur SQL
     */
    @SuppressWarnings("synthetic-access")
    private void inspectTable(Connection connection, DatabaseMetaData databaseMetaData, JaxbPackage database, ResultSet tables) throws SQLException {
        String tableName = tables.getString(3);
        // REMARKS may be null when the table has no comment.
        String comment = tables.getString("REMARKS"); //$NON-NLS-1$
        JaxbClass table = this.producer.productTable(tableName, comment, database);
        // Récupération des colonnes de la table
        try (ResultSet columns = databaseMetaData.getColumns(null, tables.getString("TABLE_SCHEM"), tables.getString("TABLE_NAME"), null)) { //$NON-NLS-1$ //$NON-NLS-2$
            while (columns.next()) {
                if (!tables.getString("TABLE_NAME").equals(columns.getString("TABLE_NAME"))) { //$NON-NLS-1$ //$NON-NLS-2$
                    continue;
                }
                this.inspectColumn(connection, table, columns);
                // This runs once per column, after the column itself is produced. A user type used
                // by several columns is therefore passed to the producer once per column.
                this.inspectUserType(connection, tableName, columns.getString("COLUMN_NAME"), database); //$NON-NLS-1$
            }
        }
    }

    /**
     * Inspecte les clés étrangères d'une table
     * 
     * @param databaseMetaData
     *            métadata
     * @param tables
     *            tables à inspecter
     * @throws SQLException
     *             erreur SQL
     */
    @SuppressWarnings("synthetic-access")
    private void inspectForeignKey(DatabaseMetaData databaseMetaData, ResultSet tables) throws SQLException {
        // - déclaration des ForeignKeyConstraint
        Map<String, List<ForeignKeyConstraint>> fkMap = new HashMap<String, List<ForeignKeyConstraint>>();
        // Exported keys are the foreign keys in other tables that point at this table's primary
        // key. One row comes back per column, so rows are grouped by FK_NAME. For example, a
        // two-column key yields two rows and becomes one list of two entries.
        try (ResultSet foreignKeys = databaseMetaData.getExportedKeys(null, tables.getString("TABLE_SCHEM"), tables.getString("TABLE_NAME"))) { //$NON-NLS-1$ //$NON-NLS-2$

            while (foreignKeys.next()) {
                String constraintName = foreignKeys.getString("FK_NAME"); //$NON-NLS-1$

                List<ForeignKeyConstraint> datas = fkMap.get(constraintName);
                if (datas == null) {
                    datas = new ArrayList<ForeignKeyConstraint>();
                    fkMap.put(constraintName, datas);
                }

                datas.add(new ForeignKeyConstraint(foreignKeys));
            }
        }

        // The map is a HashMap, so foreign keys are handed to the producer in no fixed order. The
        // same holds for indexes below.
        for (List<ForeignKeyConstraint> entry : fkMap.values()) {
            this.producer.productForeignKey(entry);
        }
    }

    /**
     * Inspecte les index d'une table
     * 
     * @param databaseMetaData
     *            métadata
     * @param tables
     *            table à inspecter
     * @param primaryKeys
     *            Liste des PK
     * @throws SQLException
     *             erreur SQL
     */
    @SuppressWarnings("synthetic-access")
    private void inspectIndex(DatabaseMetaData databaseMetaData, ResultSet tables, List<PrimaryKeyConstraint> primaryKeys) throws SQLException {
        Map<String, List<IndexConstraint>> indexMap = new HashMap<String, List<IndexConstraint>>();
        Set<String> nonPkIndexes = new HashSet<String>();
        // Passing unique=false returns both unique and non-unique indexes. Passing
        // approximate=false asks for exact statistics.
        try (ResultSet index = databaseMetaData.getIndexInfo(null, tables.getString("TABLE_SCHEM"), tables.getString("TABLE_NAME"), false, false)) { //$NON-NLS-1$ //$NON-NLS-2$
            while (index.next()) {
                String indexname = index.getString("INDEX_NAME"); //$NON-NLS-1$

                // Rows with a null INDEX_NAME are table statistics rows rather than index columns,
                // so they are skipped. The primary key test runs per row and matches on table name
                // and column name only. An index is skipped only when all its columns are primary
                // key columns.
                if (indexname != null) {
                    if (!this.isPrimaryKey(tables.getString("TABLE_NAME"), index.getString("COLUMN_NAME"), primaryKeys)) { //$NON-NLS-1$ //$NON-NLS-2$
                        nonPkIndexes.add(indexname);
                    }
                    List<IndexConstraint> datas = indexMap.get(indexname);
                    if (datas == null) {
                        datas = new ArrayList<IndexConstraint>();
                        indexMap.put(indexname, datas);
                    }

                    datas.add(new IndexConstraint(index));
                }
            }
        }

        for (Map.Entry<String, List<IndexConstraint>> entry : indexMap.entrySet()) {
            if (nonPkIndexes.contains(entry.getKey())) {
                this.producer.productIndex(entry.getValue());
            }
        }
    }

    /**
     * Indique si l'index est une clé primaire
     * 
     * @param table
     *            table concernée par l'index
     * @param indexColumn
     *            colonne de l'index
     * @param primaryKeys
     *            liste des clés primaires connues
     * @return vrai si une PK sur l'index
     */
    private boolean isPrimaryKey(String table, String indexColumn, List<PrimaryKeyConstraint> primaryKeys) {
        for (PrimaryKeyConstraint constraint : primaryKeys) {
            if (table.equals(constraint.getTableName()) && constraint.getColumnName().equals(indexColumn)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Inspecte les contraintes unique d'une table
     * 
     * @param connection
     *            connection JDBC
     * @param tableName
     *            nom de la table à inspecter
     * @throws SQLException
     *             erreur SQL
     */
    @SuppressWarnings("synthetic-access")
    private void inspectUniqueConstraint(Connection connection, String tableName) throws SQLException {
        // Récupération des unique constraint de la table
        for (String uniqueConstraint : this.getUniquesContraints(connection, tableName)) {
            // Each unique constraint becomes its own list, holding one entry per column in the
            // order the query returns them.
            List<UniqueConstraint> constraints = new ArrayList<UniqueConstraint>();
            // Récupération des colonnes de chaque unique constraint.
            for (String columnName : this.getUniquesContraintColumns(connection, tableName, uniqueConstraint)) {
                constraints.add(new UniqueConstraint(tableName, columnName, uniqueConstraint));
            }

            this.producer.productUniqueConstraint(constraints);
        }
    }

    /**
     * Inspecte les contraintes de clé primaire (PK) d'une table
     * 
     * @param databaseMetaData
     *            métadata
     * @param tables
     *            table à analyser
     * @return liste des clés primaires de la table
     * @throws SQLException
     *             erreur SQL
     */
    @SuppressWarnings("synthetic-access")
    private List<PrimaryKeyConstraint> inspectPrimaryKey(DatabaseMetaData databaseMetaData, ResultSet tables) throws SQLException {
        List<PrimaryKeyConstraint> pkConstraints = new ArrayList<PrimaryKeyConstraint>();
        try (ResultSet primaryKeys = databaseMetaData.getPrimaryKeys(null, tables.getString("TABLE_SCHEM"), tables.getString("TABLE_NAME"))) { //$NON-NLS-1$ //$NON-NLS-2$
            while (primaryKeys.next()) {
                pkConstraints.add(new PrimaryKeyConstraint(primaryKeys));
            }
        }

        // The producer is called even when the table has no primary key, in which case the list is
        // empty. The same list is returned to the caller for the later index filtering.
        this.producer.productPrimarykey(pkConstraints);
        return pkConstraints;
    }

    /**
     * Inpecte une colone d'une table
     * 
     * @param connection
     *            connection JDBC
     * @param table
     *            table à analyser
     * @param columns
     *            colonne à traiter
     * @throws SQLException
     *             erreur SQL
     */
    private void inspectColumn(Connection connection, JaxbClass table, ResultSet columns) throws SQLException {
        String columnName = columns.getString("COLUMN_NAME"); //$NON-NLS-1$
        String colunmType = columns.getString("TYPE_NAME"); //$NON-NLS-1$
        // The SQL Server driver reports identity columns with a suffix, for example "int
        // identity". The suffix is removed to give "int", and the identity property is carried
        // separately by IS_AUTOINCREMENT.
        if (colunmType.endsWith(" identity")) { //$NON-NLS-1$
            colunmType = colunmType.replace(" identity", ""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // COLUMN_SIZE serves as both precision and length. For numeric types it holds the digit
        // count, and for character types it holds the character count. Both values are passed on,
        // and the producer uses whichever fits the type.
        String columnPrecision = columns.getString("COLUMN_SIZE"); //$NON-NLS-1$
        String columnScale = columns.getString("DECIMAL_DIGITS"); //$NON-NLS-1$
        String columnLength = columns.getString("COLUMN_SIZE"); //$NON-NLS-1$
        String defaultValue = columns.getString("COLUMN_DEF"); //$NON-NLS-1$
        String comment = columns.getString("REMARKS"); //$NON-NLS-1$
        // IS_NULLABLE is "YES", "NO", or empty when unknown. Anything other than "YES" is treated
        // as NOT NULL.
        boolean isNulable = columns.getString("IS_NULLABLE").equals("YES"); //$NON-NLS-1$ //$NON-NLS-2$
        boolean isAutoincrement = columns.getString("IS_AUTOINCREMENT").equals("YES"); //$NON-NLS-1$ //$NON-NLS-2$
        List<String> contraints = this.getConstraints(connection, table, columns);
        // Only the presence of a CHECK constraint on the column is kept. The other constraint
        // types returned by the query are ignored here.
        boolean isCheck = contraints.contains("CHECK"); //$NON-NLS-1$
        this.producer.productColumn(columnName, colunmType, columnLength, columnPrecision, columnScale, defaultValue, isAutoincrement, isNulable, isCheck, comment, table);
    }

    /**
     * Récupère les colonnes d'une contrainte Unique.
     * 
     * @param connection
     *            connection JDBC
     * @param tableName
     *            table associée
     * @param uniqueConstraint
     *            SQL Constraint name
     * @return liste des colonnes
     * @throws SQLException
     *             erreur SQL
     */
    private List<String> getUniquesContraintColumns(Connection connection, String tableName, String uniqueConstraint) throws SQLException {
        List<String> columns = new ArrayList<String>();
        try (PreparedStatement stm = connection
                .prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE WHERE TABLE_NAME = ? AND CONSTRAINT_NAME = ?")) { //$NON-NLS-1$
            stm.setString(1, tableName);
            stm.setString(2, uniqueConstraint);
            try (ResultSet result = stm.executeQuery()) {
                while (result.next()) {
                    columns.add(result.getString("COLUMN_NAME")); //$NON-NLS-1$
                }
            }
        }

        return columns;
    }

    /**
     * Récupère la liste des contraintes unique d'une table
     * 
     * @param connection
     *            connection JDBC
     * @param tableName
     *            table à analyser
     * @return liste des contraintes unique
     * @throws SQLException
     *             erreur SQL
     */
    private List<String> getUniquesContraints(Connection connection, String tableName) throws SQLException {
        List<String> constraints = new ArrayList<String>();
        try (PreparedStatement stm = connection
                .prepareStatement("SELECT CONSTRAINT_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS WHERE TABLE_NAME = ? AND CONSTRAINT_TYPE = 'UNIQUE'")) { //$NON-NLS-1$
            stm.setString(1, tableName);
            try (ResultSet result = stm.executeQuery()) {
                while (result.next()) {
                    constraints.add(result.getString("CONSTRAINT_NAME")); //$NON-NLS-1$
                }
            }
        }

        return constraints;
    }

    /**
     * Récupère la liste des contraintes d'une colonne
     * 
     * @param connection
     *            connection JDBC
     * @param table
     *            table à inspecter
     * @param columns
     *            colonne à inspecter
     * @return liste des contraintes
     * @throws SQLException
     *             erreur SQL
     */
    private List<String> getConstraints(Connection connection, JaxbClass table, ResultSet columns) throws SQLException {
        List<String> constraints = new ArrayList<String>();
        try (PreparedStatement stm = connection
                .prepareStatement("SELECT B.CONSTRAINT_TYPE FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS B,INFORMATION_SCHEMA.CONSTRAINT_COLUMN_USAGE A  WHERE A.TABLE_NAME = B.TABLE_NAME  AND A.CONSTRAINT_NAME = B.CONSTRAINT_NAME AND A.TABLE_NAME = ? AND A.COLUMN_NAME = ?;")) { //$NON-NLS-1$
            stm.setString(1, table.getName());
            stm.setString(2, columns.getString("COLUMN_NAME")); //$NON-NLS-1$
            try (ResultSet result = stm.executeQuery()) {
                while (result.next()) {
                    constraints.add(result.getString("constraint_type")); //$NON-NLS-1$
                }
            }
        }

        return constraints;
    }

    /**
     * Inspecte le type d'une colonne
     * 
     * @param connection
     *            connection JDBC
     * @param tableName
     *            nom de la table à analyser
     * @param columnName
     *            nom de la colonne à analyser
     * @param database
     *            DataBase associée à la table
     * @throws SQLException
     *             erreur SQL
     */
    private void inspectUserType(Connection connection, String tableName, String columnName, JaxbPackage database) throws SQLException {
        // The condition user_type_id != system_type_id keeps only alias types. The self-join on
        // system_type_id gives the built-in type each one is based on. A column with a built-in
        // type returns no rows.
        String query = "select TYP.name,TYP.max_length,TYP.precision,TYP.scale,BASETYP.name as 'basetypename' from sys.types TYP " + //$NON-NLS-1$
                "JOIN sys.types BASETYP ON TYP.system_type_id = BASETYP.user_type_id " + //$NON-NLS-1$
                "JOIN sys.columns COL ON COL.user_type_id = TYP.user_type_id " + //$NON-NLS-1$
                "JOIN sys.tables TAB ON TAB.object_id = COL.object_id " + //$NON-NLS-1$
                "where TAB.name = ? AND COL.name = ? AND TYP.user_type_id != TYP.system_type_id"; //$NON-NLS-1$
        try (PreparedStatement stm = connection.prepareStatement(query)) {
            stm.setString(1, tableName);
            stm.setString(2, columnName);

            // - Les user type sont récupérés par une requête sur les tables
            // - système décrivant les types et les colonnes.
            try (ResultSet userTypes = stm.executeQuery()) {
                while (userTypes.next()) {
                    this.producer.productUserType(userTypes.getString("name"), userTypes.getString("basetypename"), userTypes.getString("max_length"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                            userTypes.getString("precision"), userTypes.getString("scale"), database); //$NON-NLS-1$ //$NON-NLS-2$
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSearchFilter(SearchFilter filter) {
        this.filter = filter;
    }

}
