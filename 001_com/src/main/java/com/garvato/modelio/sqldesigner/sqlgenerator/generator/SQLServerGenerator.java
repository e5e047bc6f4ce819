package com.garvato.modelio.sqldesigner.sqlgenerator.generator;

/**
 * The SQL script of a SQL Server database.
 */
public class SQLServerGenerator extends SQLGenerator {
    @Override
    protected String quote(String name) {
        return "[" + name + "]";
    }

    @Override
    protected String autoIncrement() {
        return "IDENTITY(1,1)";
    }
}
