/*
 * Pairs a sheet name with an optional color byte array, as produced by each table's getSheets.
 */
package com.ralvodex.module.excel.tables;

public class ExcelSheet {
	private String sheetName;
	private byte[] color;

	public ExcelSheet(String sheetName, byte[] color) {
		this.sheetName = sheetName;
		this.color = color;
	}
	
	public String getName() {
		return sheetName;
	}
	
	public byte[] getColor() {
		return color;
	}
}
