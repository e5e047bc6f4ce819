/*
 * Holds a cell value together with its property base type, as returned by getValue. Neither field
 * can change after construction.
 */
package com.ralvodex.module.excel.tables;

import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;

public class TableCell {
	private PropertyBaseType type;
	private Object value;

	public Object getValue() {
		return value;
	}

	public PropertyBaseType getType() {
		return type;
	}
	
	public TableCell(Object value, PropertyBaseType type) {
		this.value = value;
		this.type = type;
	}

}
