package com.garvato.modelio.sqldesigner.api;

/**
 * Which tables a reverse through the peer module takes: catalogue, schema and table name patterns.
 */
public class Filter {
    private final String catalogue;

    private final String schemaPattern;

    private final String tableNamePattern;

    public Filter(String catalogue, String schemaPattern, String tableNamePattern) {
        this.catalogue = catalogue;
        this.schemaPattern = schemaPattern;
        this.tableNamePattern = tableNamePattern;
    }

    public String getCatalogue() {
        return this.catalogue;
    }

    public String getSchemaPattern() {
        return this.schemaPattern;
    }

    public String getTableNamePattern() {
        return this.tableNamePattern;
    }
}
