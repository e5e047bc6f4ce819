/*
 * Maps an analyst container to one sheet, named after the root, that can be read from the model
 * and written back. The columns are Name, Definition and each non-rich-text property definition of
 * the container's property table type. The rows are the analyst elements gathered by
 * collectElements. On import, createElement finds or creates the element named in a row's first
 * cell, and setValue writes changed cells back to it. postTreatment then deletes owned elements
 * the import did not touch and moves imported elements into root. Edits, deletions and moves
 * happen only when isModifiable allows, and each creation, edit, removal and move is logged as a
 * report entry.
 */
package com.ralvodex.module.excel.tables;

import com.ralvodex.module.excel.report.ReportEntry;
import com.ralvodex.module.excel.utils.I18nMessageService;
import com.ralvodex.module.excel.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.modelio.metamodel.analyst.AnalystContainer;
import org.modelio.metamodel.analyst.AnalystElement;
import org.modelio.metamodel.analyst.AnalystPropertyTable;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class manage the model analyst
 */
public class AnalystTable extends TableTemplate {
	public static final String DEFINITION_LABEL = "Definition";
	public static final String TABLENAME = "AnalystTable";

	@Override
	public List<Object> getColumns(Object sheet) {

		// Columns exist only when root is an analyst container; otherwise null is returned.
		if(root instanceof AnalystContainer) {
			AnalystContainer container = (AnalystContainer) root;
			List<Object> columns = new ArrayList<>();
			columns.add("Name");
			columns.add(DEFINITION_LABEL);
			// Property columns are PropertyDefinition objects rather than strings, which is why
			// getValue and setValue branch on the column's type; RICHTEXT properties get no
			// column.
			for(PropertyDefinition property : container.getAnalystProperties().getType().getOwned()) {
				if(! property.getType().getBaseType().equals(PropertyBaseType.RICHTEXT)) {
					columns.add(property);
				}
			}
			return columns;
		}
		else {
			return null;
		}
	}

	@Override
	public void setValue(Object sheet, Object row, Object column, Object value) {
		
		// value is used through toString with no null check, so every cell passed here needs a
		// value.
		if(row != null && column != null && row instanceof AnalystElement) {
			AnalystElement element = (AnalystElement) row;
			String beforeValue = "";
			boolean isModified = false;
			if(column instanceof String) {
				String columnName = (String) column;
				if(columnName.contentEquals("Name")) {
					beforeValue = element.getName();
					// The name is written only when it differs and the element is modifiable; the
					// old value is kept for the report.
					if(! beforeValue.equals(value.toString())) {
						if(isModifiable(element)) {
							element.setName(value.toString());
							isModified = true;
						}
					}
				}
				else if(columnName.contentEquals(DEFINITION_LABEL)) {
					beforeValue = element.getDefinition();
					if(! beforeValue.equals(value.toString())) {
						if(isModifiable(element)) {
							element.setDefinition(value.toString());
							isModified = true;
						}
					}
				}
			} else if(column instanceof PropertyDefinition) {
				PropertyDefinition pdef = (PropertyDefinition) column;
				AnalystPropertyTable propertyTable = element.getAnalystProperties();
				beforeValue = propertyTable.getProperty(pdef);
				// A property with no stored value always counts as changed; the new value is
				// stored in its string form.
				if(((beforeValue == null) || (! beforeValue.equals(value))) ) {
					if(isModifiable(element)) {
						propertyTable.setProperty(pdef, value.toString());
						isModified = true;
					}
				}
			}
				
			// One MODIFICATION entry per changed cell, naming the column through
			// ModelUtils.getName and giving the old and new values.
			if(isModified) {
				addReportEntry(ReportEntry.ReportMessageType.MODIFICATION, I18nMessageService.getString("Report.Modification", element.getName(), ModelUtils.getName(column)), 
						I18nMessageService.getString("Report.Modification.OldNewValue", beforeValue, value.toString()), 
						element);
			}
		}
	}

	@Override
	public TableCell getValue(Object sheet, Object row, Object column) {

		// Null is returned when the row is not an analyst element.
		if(row != null && row instanceof AnalystElement) {
			Object value = null;
			PropertyBaseType type = PropertyBaseType.STRING;
			AnalystElement element = (AnalystElement) row;
			
			if(column instanceof String) {
				String columnName = (String) column;
				if(columnName.contentEquals("Name")) {
					value = element.getName();
				}
				else if(columnName.contentEquals(DEFINITION_LABEL)) {
					value = element.getDefinition();
				}
				// A string column other than Name or Definition leaves the value null.
				type = PropertyBaseType.STRING;
			}
			else if(column instanceof NoteType) {
				NoteType noteStyle = (NoteType) column;
				value = element.getNoteContent(noteStyle);
				type = PropertyBaseType.STRING;
			}
			else if(column instanceof PropertyDefinition) {
				PropertyDefinition pdef = (PropertyDefinition) column;
				// The cell takes its type from the property's base type, so each cell follows its
				// definition's base type rather than STRING.
				type = pdef.getType().getBaseType();
				AnalystPropertyTable properties = element.getAnalystProperties();
				if(properties != null) {
					// The typed property object is read; a missing property table leaves the value
					// null.
					value = properties.getPropertyObject(pdef);
				}
			}
			return new TableCell(value, type);
		}
		else {
			return null;
		}
	}

	@Override
	public List<Object> getRows(Object sheet) {
		// Returns a fresh list built from the elements gathered by collectElements.
		return elements.stream().collect(Collectors.toList());
	}

	@Override
	public MObject createElement(Object row) {
        // The first cell, the Name column, is read as its displayed text, so a numeric name comes
        // back as it looks in the sheet.
        String name = new DataFormatter().formatCellValue(((Row) row).getCell(0));
		if(root instanceof AnalystContainer) {
			AnalystContainer container = (AnalystContainer) root;
			// An existing owned element with exactly that name is reused without a report entry;
			// with duplicate names the first one found wins.
			for(AnalystElement element : ModelUtils.getOwned(container)) {
				if(element.getName().equals(name)) {
					return element;
				}
			}
			// Only when no owned element matches is a new one created under root and logged as
			// ADD.
			AnalystElement element = ModelUtils.createAnalystElement(name, container);
			addReportEntry(ReportEntry.ReportMessageType.ADD, I18nMessageService.getString("Report.Add", element.getName()), "", element);
			return element;
		}
		else {
			return null;
		}
	}

	@Override
	public void postTreatment(Set<MObject> elements) {
		
		if(root instanceof AnalystContainer) {
			AnalystContainer container = (AnalystContainer) root;
			// A copy of the owned list is iterated because deleting elements changes the
			// container's contents during the loop.
			for(AnalystElement element : new ArrayList<AnalystElement>(ModelUtils.getOwned(container))) {
				if(! elements.contains(element)){
					if(isModifiable(element)) {
						if(isModifiable(container)) {
							// The entry is logged before deletion and with a null element, so the
							// report dialog has nothing to navigate to.
							addReportEntry(ReportEntry.ReportMessageType.REMOVE, I18nMessageService.getString("Report.Remove", element.getName()), "", null);
							element.delete();
						}
					}
				}
			}
			
			for(Object element : elements) {
				if(element instanceof AnalystElement) {
					AnalystElement currentElement = (AnalystElement) element;
					AnalystContainer beforeValue = ModelUtils.getOwnerContainer(currentElement);
					// An imported element whose owner is not root is moved only if it, root and
					// its current owner are all modifiable. For example, an element owned by B
					// that appears in root A's sheet is logged as moving from B to A and then
					// reparented.
					if(! beforeValue.equals(container)) {
						if(isModifiable(currentElement)) {
							if(isModifiable(container)) {
								if(isModifiable(ModelUtils.getOwnerContainer(currentElement))) {
									addReportEntry(ReportEntry.ReportMessageType.MOVE, I18nMessageService.getString("Report.Move", currentElement.getName()), 
											I18nMessageService.getString("Report.Move.OldNewValue", beforeValue.getName(), container.getName()), 
											currentElement);
									ModelUtils.setOwnerContainer(currentElement, container);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public Class<? extends MObject> getMetaclass() {
		return AnalystContainer.class;
	}
	
	@Override
	public List<ExcelSheet> getSheets(){
		List<ExcelSheet> list = new ArrayList<ExcelSheet>();
		// The single sheet takes the root's name, so root must be set before sheets are requested.
		list.add(new ExcelSheet(root.getName(), null));
		return list;
	}
	
	@Override
	public PossibleValues getPossibleValues(Object sheet, Object column) {
		
		if(column instanceof PropertyDefinition) {
			PropertyDefinition definition = (PropertyDefinition) column;
			// Only property columns offer a list of allowed values, built by ModelUtils and titled
			// with the definition's name; Name and Definition get null.
			return new PossibleValues(definition.getName(), ModelUtils.getPossibleValues(definition));
		}
		else {
			return null;
		}
	}

	@Override
	public void collectElements(IModelioProgress monitor, ModelElement element) throws InterruptedException {
		// Only an analyst container contributes its owned elements; each call adds to those
		// already collected rather than replacing them.
		if(element instanceof AnalystContainer) {
			elements.addAll(ModelUtils.getOwned((AnalystContainer) element));
		}
	}
}
