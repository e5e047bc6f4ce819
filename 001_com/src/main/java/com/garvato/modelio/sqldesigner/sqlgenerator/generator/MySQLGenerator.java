package com.garvato.modelio.sqldesigner.sqlgenerator.generator;

/**
 * The SQL script of a MySQL or MariaDB database.
 */
public class MySQLGenerator extends SQLGenerator {
    @Override
    protected String quote(String name) {
        return "`" + name + "`";
    }

    @Override
    protected String autoIncrement() {
        return "AUTO_INCREMENT";
    }
}
