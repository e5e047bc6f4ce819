/*
 * Defines the contract a table implements for spreadsheet exchange: collectElements gathers the
 * rows, then sheets, columns, rows and cell values drive export, and createElement and setValue
 * drive import. Sheet, row and column are untyped, and each implementation chooses its own
 * representation. In the shown implementations, init must come first because later calls read its
 * root, and collectElements must come before getRows.
 */
package com.ralvodex.module.excel.tables;

import com.ralvodex.module.excel.report.Report;

import java.util.List;
import java.util.Set;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface ITableTemplate {

	List<Object> getColumns(Object sheet);

	List<Object> getRows(Object sheet);

	TableCell getValue(Object sheet, Object row, Object column);

	void setValue(Object sheet, Object row, Object column, Object value);
	
	MObject createElement(Object row);
	
	void postTreatment(Set<MObject> elements);
	
	Class<? extends MObject> getMetaclass();

	void init(ModelElement root, Report report);

	List<ExcelSheet> getSheets();

	PossibleValues getPossibleValues(Object sheet, Object column);
	
	void collectElements(IModelioProgress monitor,ModelElement element) throws InterruptedException;
	
}
