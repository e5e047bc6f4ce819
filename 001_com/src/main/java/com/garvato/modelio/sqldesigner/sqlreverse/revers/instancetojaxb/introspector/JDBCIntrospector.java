/*
 * Reads a live database through JDBC metadata and feeds what it finds to an IJaxbProducer. Each
 * public operation opens its own connection and closes it when done, and the search filter narrows
 * the catalogue, schema and table names read. instanceToJaxb makes two passes over the chosen
 * tables: first the table with its columns and primary key, then its foreign keys and indexes.
 * Progress is reported to MonitorManager at each table in each pass.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.monitor.MonitorManager;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.data.SearchFilter;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.IJaxbProducer;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.ForeignKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.IndexConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.PrimaryKeyConstraint;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer.data.UniqueConstraint;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;
import com.ralvodex.module.xmlreverse.model.JaxbClass;
import com.ralvodex.module.xmlreverse.model.JaxbModel;
import com.ralvodex.module.xmlreverse.model.JaxbPackage;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Introspector of the databases whose JDBC driver gives all in its metadata (MySQL / MariaDB,
 * PostgreSQL): tables, columns, primary keys, foreign keys, unique constraints and indexes. A table
 * is named "schema.table", or "catalogue.table" where the database has no schemas.
 */
public class JDBCIntrospector implements IDataBaseInstrospector {
    private final SQLTYPE type;

    private final String driver;

    private final String jdbcConnection;

    private final String login;

    private final String password;

    /**
     * setSearchFilter replaces this default, and the next listTables or instanceToJaxb reads with
     * the new filter.
     */
    private SearchFilter filter = new SearchFilter();

    public JDBCIntrospector(SQLTYPE type, String driver, String jdbcConnection, String login, String password) {
        this.type = type;
        this.driver = driver;
        this.jdbcConnection = jdbcConnection;
        this.login = login;
        this.password = password;
    }

    private Connection connect() throws SQLException {
        try {
            // Loading the driver class by name lets it register with DriverManager; a missing
            // class becomes an SQLException, so callers handle one exception type.
            Class.forName(this.driver);
        } catch (ClassNotFoundException e) {
            throw new SQLException("no JDBC driver " + this.driver, e);
        }
        return DriverManager.getConnection(this.jdbcConnection, this.login, this.password);
    }

    @Override
    public boolean testConnection() throws SQLException {
        try (Connection connection = connect()) {
            return connection.isValid(10);
        }
    }

    /**
     * Builds the name that listTables returns and instanceToJaxb matches against: schema "public"
     * with table "orders" gives "public.orders", and with no schema, catalogue "shop" gives
     * "shop.orders".
     */
    private static String qualifiedName(ResultSet tables) throws SQLException {
        String schema = tables.getString("TABLE_SCHEM");
        return (schema != null ? schema : tables.getString("TABLE_CAT")) + "." + tables.getString("TABLE_NAME");
    }

    /**
     * A null types array lists every table type. On an SQLException the trace is printed and the
     * names read so far are returned, which may be an empty list.
     */
    @Override
    public List<String> listTables(String[] types) {
        List<String> tables = new ArrayList<>();
        try (Connection connection = connect();
                ResultSet result = connection.getMetaData().getTables(this.filter.getCatalog(), this.filter.getSchemaPattern(),
                        this.filter.getTableNamePattern(), types)) {
            while (result.next()) {
                tables.add(qualifiedName(result));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tables;
    }

    @Override
    public void instanceToJaxb(String reversName, List<String> revertedTables, IJaxbProducer producer, JaxbModel model) {
        try (Connection connection = connect()) {
            DatabaseMetaData meta = connection.getMetaData();
            JaxbPackage database = producer.productDataBase(reversName, this.type, model);
            // the tables reversed: catalogue, schema and name
            List<String[]> tables = new ArrayList<>();
            // The rows are copied into arrays so this result set is closed before the per-table
            // calls below. Index 0 holds the catalogue, 1 the schema, 2 the name and 3 the
            // remarks.
            try (ResultSet result = meta.getTables(this.filter.getCatalog(), this.filter.getSchemaPattern(), this.filter.getTableNamePattern(), null)) {
                while (result.next()) {
                    if (revertedTables.contains(qualifiedName(result))) {
                        tables.add(new String[] { result.getString("TABLE_CAT"), result.getString("TABLE_SCHEM"), result.getString("TABLE_NAME"),
                                result.getString("REMARKS") });
                    }
                }
            }
            // Every chosen table is produced in this pass before any foreign key is read in the
            // next one.
            for (String[] t : tables) {
                MonitorManager.monior().progress(Messages.getString("SQLRevers.tableanalyse", t[2]));
                JaxbClass table = producer.productTable(t[2], t[3], database);
                try (ResultSet columns = meta.getColumns(t[0], t[1], t[2], null)) {
                    while (columns.next()) {
                        // the name is a pattern: skip the columns of other tables that it matches
                        if (!t[2].equals(columns.getString("TABLE_NAME"))) {
                            continue;
                        }
                        // COLUMN_SIZE is passed as both length and precision, and DECIMAL_DIGITS
                        // as scale. A column counts as auto-increment or nullable only on an exact
                        // "YES", so an empty or unknown answer means no.
                        producer.productColumn(columns.getString("COLUMN_NAME"), columns.getString("TYPE_NAME"), columns.getString("COLUMN_SIZE"),
                                columns.getString("COLUMN_SIZE"), columns.getString("DECIMAL_DIGITS"), columns.getString("COLUMN_DEF"),
                                "YES".equals(columns.getString("IS_AUTOINCREMENT")), "YES".equals(columns.getString("IS_NULLABLE")), false,
                                columns.getString("REMARKS"), table);
                    }
                }
                // A table with no primary key still passes an empty list to the producer.
                List<PrimaryKeyConstraint> pk = new ArrayList<>();
                try (ResultSet keys = meta.getPrimaryKeys(t[0], t[1], t[2])) {
                    while (keys.next()) {
                        pk.add(new PrimaryKeyConstraint(keys));
                    }
                }
                producer.productPrimarykey(pk);
            }
            for (String[] t : tables) {
                MonitorManager.monior().progress(Messages.getString("SQLRevers.dependencyresolution", t[2]));
                // Key columns are grouped by FK_NAME in driver order, so a two-column foreign key
                // reaches the producer as one list of two pairs.
                Map<String, List<ForeignKeyConstraint>> fks = new LinkedHashMap<>();
                try (ResultSet keys = meta.getImportedKeys(t[0], t[1], t[2])) {
                    while (keys.next()) {
                        fks.computeIfAbsent(keys.getString("FK_NAME"), k -> new ArrayList<>()).add(new ForeignKeyConstraint(keys));
                    }
                }
                fks.values().forEach(producer::productForeignKey);
                inspectIndexes(meta, t, producer);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // no partial database: the caller finds nothing read
            model.getPackage().clear();
        }
    }

    /** Unique indexes that are not the primary key become unique constraints, the others indexes. */
    private static void inspectIndexes(DatabaseMetaData meta, String[] t, IJaxbProducer producer) throws SQLException {
        // The TreeMap sorts by KEY_SEQ, so values() gives the key columns in key order, whatever
        // order the driver returns them in.
        Map<Short, String> pkColumns = new TreeMap<>();
        try (ResultSet keys = meta.getPrimaryKeys(t[0], t[1], t[2])) {
            while (keys.next()) {
                pkColumns.put(keys.getShort("KEY_SEQ"), keys.getString("COLUMN_NAME"));
            }
        }
        Map<String, List<IndexConstraint>> indexes = new LinkedHashMap<>();
        // Rows with no index name or no column are skipped. The rest are grouped per index in
        // driver order.
        try (ResultSet index = meta.getIndexInfo(t[0], t[1], t[2], false, false)) {
            while (index.next()) {
                if (index.getString("INDEX_NAME") != null && index.getString("COLUMN_NAME") != null) {
                    indexes.computeIfAbsent(index.getString("INDEX_NAME"), k -> new ArrayList<>()).add(new IndexConstraint(index));
                }
            }
        }
        for (Map.Entry<String, List<IndexConstraint>> index : indexes.entrySet()) {
            List<String> columns = new ArrayList<>();
            index.getValue().forEach(c -> columns.add(c.getColumnName()));
            // An index whose columns match the primary key in the same order is dropped. With key
            // (id), an index on (id) is skipped but an index on (name, id) is kept. With no key
            // the list is empty and matches no index.
            if (columns.equals(new ArrayList<>(pkColumns.values()))) {
                continue;
            }
            // Uniqueness is read from the index's first column. A unique index yields one
            // UniqueConstraint per column, each named after the index.
            if (index.getValue().get(0).isUnique()) {
                List<UniqueConstraint> unique = new ArrayList<>();
                columns.forEach(c -> unique.add(new UniqueConstraint(t[2], c, index.getKey())));
                producer.productUniqueConstraint(unique);
            } else {
                producer.productIndex(index.getValue());
            }
        }
    }

    @Override
    public void setSearchFilter(SearchFilter filter) {
        this.filter = filter;
    }
}
