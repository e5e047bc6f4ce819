/*
 * Exports the elements listed as lines of a matrix definition as a single sheet named after the
 * root, with Name, Type and Description columns. collectElements gets a handle from the matrix
 * service and adds the element behind each line to the shared elements set, which getRows returns
 * whole. getValue and setValue handle only String columns on Element rows, and the description
 * lives in the "description" note of the modeler module. Type is read-only, since setValue has no
 * branch for it.
 */
package com.ralvodex.module.excel.tables;

import com.ralvodex.module.excel.impl.ExcelExchangeModule;
import com.ralvodex.module.excel.report.ReportEntry;
import com.ralvodex.module.excel.utils.I18nMessageService;
import com.garvato.modelio.matrix.api.IMatrixHandle;
import com.garvato.modelio.matrix.api.IMatrixService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.modelio.archimate.metamodel.core.Element;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

public class NomenclatureArchiMateTable extends TableTemplate {
	
	private static final String TYPE = "Type";
	public static final String TABLENAME = "NomenclatureArchiMateTable";
	
	@Override
	public List<Object> getColumns(Object sheet) {
		List<Object> propertyNames = new ArrayList<Object>();

		propertyNames.add("Name");
		propertyNames.add(TYPE);
		propertyNames.add("Description");
		
		return propertyNames;
	}

	@Override
	public void setValue(Object sheet, Object row, Object column, Object value) {
		// Rows that are not Elements, and columns that are not Strings, are ignored without any
		// report entry.
		if (row == null || column == null || ! (row instanceof Element)|| ! (column instanceof String)) {
			return;
		}
		Element element = null;
		try {
			element = (Element) row;
			String columnName = (String) column;
			String beforeValue = "";
			boolean isModified = false;

			if (columnName.equals("Name")) {
				beforeValue = element.getName();
				// value must not be null, because toString is called on it. The name is written
				// only when it differs and the element is modifiable.
				if (!beforeValue.equals(value.toString())) {

					if (isModifiable(element)) {
						element.setName(value.toString());
						isModified = true;
					}
				}
			} else if (columnName.equals("Description")) {

				// Maps the column to its note type name. An empty result means the column has no
				// note behind it, and nothing is written.
				String noteType = getNoteType(columnName);
				if (!noteType.isEmpty()) {
					// A missing note is treated as empty, so an empty cell on an element with no
					// note is not reported as a change.
					beforeValue = element.getNoteContent("ModelerModule","Infrastructure.ModelElement",noteType);
					if (beforeValue == null) {
						beforeValue = "";
					}
					if (!beforeValue.equals(value.toString())) {
						if (isModifiable(element)) {
							element.putNoteContent("ModelerModule","Infrastructure.ModelElement",noteType, value.toString());
							isModified = true;
						}
					}
				}
			}
			if (isModified) {
				addReportEntry (ReportEntry.ReportMessageType.MODIFICATION, I18nMessageService.getString("Report.Modification", element.getName(), columnName), I18nMessageService.getString("Report.Modification.OldNewValue", beforeValue, value.toString()),element);
			}
		} catch(ExtensionNotFoundException exception) {
			// A failed note extension lookup is logged against this cell instead of stopping the
			// import.
			addReportEntry (ReportEntry.ReportMessageType.ERROR, I18nMessageService.getString("Error.SetValue", (String) column, element.getName()),exception.getMessage(),element);
		}
	}

	@Override
	public TableCell getValue(Object sheet, Object row, Object column) {
		if (row == null || !(row instanceof Element) || !(column instanceof String)) {
			return null;
		}
		Element element = (Element) row;
		String columnName = (String) column;

		String stringValue = "";

		// TEXT is the initial type, which an unknown column name keeps. Name and Type override it
		// with STRING.
		PropertyBaseType type = PropertyBaseType.TEXT;
		
		switch (columnName) {
		case "Name":
			stringValue = element.getName();
			type=PropertyBaseType.STRING;
			break;
		case TYPE:
			// Type shows the element's metaclass name.
			stringValue = ((Element) row).getMClass().getName();
			type=PropertyBaseType.STRING;
			break;
		case "Description":			
			stringValue = element.getNoteContent("ModelerModule","Infrastructure.ModelElement",getNoteType(columnName));
			type = PropertyBaseType.TEXT;
			break;
		}

		return new TableCell(stringValue, type);
	}

	@Override
	public List<Object> getRows(Object sheet) {
		// Returns every collected element in a new list, whatever the sheet.
		return elements.stream().collect(Collectors.toList());
	}

	@Override
	public MObject createElement(Object row) {
		String name = new DataFormatter().formatCellValue(((Row)row).getCell(0));
		String type = new DataFormatter().formatCellValue(((Row)row).getCell(1));

		if (this.root instanceof Folder) {
			Folder root=(Folder) this.root;
		}
		return null;
	}

	@Override
	public void postTreatment(Set<MObject> elements) {
	}


	/**
	 * Only "Description" has a note type. Every other column maps to "", which setValue treats as
	 * no note.
	 */
	private String getNoteType(String columnName) {
		if (columnName.equals("Description")) {
			return "description";
		}
		return "";
	}

	@Override
	public Class<? extends MObject> getMetaclass() {
		// The kind of root element that this table accepts.
		return MatrixDefinition.class;
	}

	@Override
	public List<ExcelSheet> getSheets() {
		List<ExcelSheet> list = new ArrayList<>();
		// There is a single sheet, named after the root and with no color.
		list.add( new ExcelSheet(this.root.getName(), null));
		return list;
	}
	
	@Override
	public PossibleValues getPossibleValues(Object sheet, Object column) {
		return null;
	}
	
	@Override
	public void collectElements(IModelioProgress monitor, ModelElement element) throws InterruptedException{
		if (element instanceof MatrixDefinition) {
			MatrixDefinition matrix = (MatrixDefinition) element;
			IMatrixService matrixService = ExcelExchangeModule.getInstance().getModuleContext()
					.getModelioServices().getService(IMatrixService.class);

			IMatrixHandle matrixHandle = matrixService.getMatrixHandle(matrix);
			// The class of each line object is only known at run time, so its getElement method is
			// called reflectively. A line whose call fails is logged and skipped, and lines
			// without a ModelElement are dropped.
			for (Object row : matrixHandle.getLines()) {
				try {
					Method method = row.getClass().getMethod("getElement");
					Object currentElement = method.invoke(row);
					if (currentElement != null && currentElement instanceof ModelElement) {
						elements.add(((ModelElement) currentElement));
					}
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
						| NoSuchMethodException | SecurityException e) {
					ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(e);
				}
			}
			// The handle is closed once every line has been read.
			matrixHandle.close();
		}
	}
}
