package com.garvato.modelio.sqldesigner.sqltable.type;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of database the module knows, each with the stereotype that marks a database package of
 * that kind.
 */
public enum SQLTYPE {
    MySQL("DataBaseMySQL"), Oracle("DataBaseOracle"), SQLServer("DataBaseSQLServer"), Postgre("DataBasePostgrey9"), DB2As400("DataBaseDB2As400");

    private final String stereotype;

    SQLTYPE(String stereotype) {
        this.stereotype = stereotype;
    }

    /** The stereotype of a database package of this kind. */
    public String getStereotype() {
        return this.stereotype;
    }

    /** Every kind, in the order the wizard offers them. */
    public static List<SQLTYPE> getTypes() {
        return Arrays.asList(values());
    }

    /** The kind of that name, or null. */
    public static SQLTYPE getType(String name) {
        for (SQLTYPE t : values()) {
            if (t.name().equals(name)) {
                return t;
            }
        }
        return null;
    }
}
