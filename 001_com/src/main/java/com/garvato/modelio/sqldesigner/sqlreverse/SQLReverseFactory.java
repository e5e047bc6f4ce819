/*
 * Maps the SQL type given at construction to a database introspector opened with the URL, login
 * and password passed to createDatabaseConnection. Oracle, SQL Server and DB2As400 have their own
 * introspectors; PostgreSQL and every other type use the generic JDBC introspector with a driver
 * class name.
 */
package com.garvato.modelio.sqldesigner.sqlreverse;

import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.DB2As400Introspector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.IDataBaseInstrospector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.JDBCIntrospector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.OracleIntrospector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.SQLServerIntrospector;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

/**
 * Makes the introspector of a kind of database on a connection.
 */
public class SQLReverseFactory {
    private final SQLTYPE type;

    public SQLReverseFactory(SQLTYPE type) {
        this.type = type;
    }

    public IDataBaseInstrospector createDatabaseConnection(String url, String login, String password) {
        // A null type throws NullPointerException at this switch, as any switch on a null enum
        // does.
        switch (this.type) {
        case Oracle:
            return new OracleIntrospector(url, login, password);
        case SQLServer:
            return new SQLServerIntrospector(url, login, password);
        case DB2As400:
            return new DB2As400Introspector(url, login, password);
        case Postgre:
            return new JDBCIntrospector(SQLTYPE.Postgre, "org.postgresql.Driver", url, login, password);
        default:
            // Every type without its own case, MySQL included, is introspected as MySQL through
            // the MariaDB driver.
            return new JDBCIntrospector(SQLTYPE.MySQL, "org.mariadb.jdbc.Driver", url, login, password);
        }
    }
}
