/*
 * A named list of the values allowed in a column, returned by getPossibleValues when a column is
 * restricted.
 */
package com.ralvodex.module.excel.tables;

import java.util.List;

public class PossibleValues {
	private String name;
	private List<String> values;

	public List<String> getValues() {
		return values;
	}

	public String getName() {
		return name;
	}

	public PossibleValues(String name, List<String> values) {
		this.name = name;
		this.values = values;
	}
}
