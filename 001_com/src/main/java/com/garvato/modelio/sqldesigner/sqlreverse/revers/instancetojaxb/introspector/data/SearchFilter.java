package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.data;

/**
 * Filter for a database metadata search. The catalog is used as given, and the two patterns use %
 * to match anything.
 */
public class SearchFilter {
    private String catalog;
	private String schemaPattern="%";
	private String tableNamePattern="%";

	public String getCatalog() {
		// An empty catalog reads as null, the same as a catalog never set.
		if ("".equals(catalog)){
			return null;
		}
		return catalog;
	}
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	public String getSchemaPattern() {
		// Only the empty string is replaced here. A null that was set is returned as null.
		if ("".equals(schemaPattern)){
			return "%";//an empty pattern is replaced by the match-all pattern
		}
		return schemaPattern;
	}
	public void setSchemaPattern(String schemaPattern) {
		this.schemaPattern = schemaPattern;
	}
	public String getTableNamePattern() {
		if ("".equals(tableNamePattern)){
			return "%";//an empty pattern is replaced by the match-all pattern
		}
		return tableNamePattern;
	}
	public void setTableNamePattern(String tableNamePattern) {
		this.tableNamePattern = tableNamePattern;
	}

}
