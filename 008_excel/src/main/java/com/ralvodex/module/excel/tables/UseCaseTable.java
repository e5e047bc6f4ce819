/*
 * Maps the use cases owned by a package onto one Excel sheet, with one row per use case and
 * columns for the name and seven ModelerModule note types. For export, collectElements fills the
 * row set from a package and getValue reads each cell. For import, createElement finds or creates
 * the use case named by a row's first cell, setValue writes changed names and notes, and
 * postTreatment deletes the use cases missing from the import and moves the imported ones into the
 * root package. Creation and postTreatment act only when the root is a Package, and each change is
 * logged through addReportEntry.
 */
package com.ralvodex.module.excel.tables;

import com.ralvodex.module.excel.impl.ExcelExchangeModule;
import com.ralvodex.module.excel.report.ReportEntry;
import com.ralvodex.module.excel.utils.I18nMessageService;
import com.ralvodex.module.excel.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.behavior.usecaseModel.UseCase;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

public class UseCaseTable extends TableTemplate {

	public final static String TABLENAME = "UseCaseTable";

	/**
	 * Resolved once, when the class is loaded, so the module instance and its modeling session
	 * must already exist by the time this class is first used.
	 */
	private static final IMetamodelExtensions extensions = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();

	/**
	 * Column order defines the sheet layout. "Name" is a plain String column and must stay first,
	 * because createElement reads cell 0 as the name. Every other column is a NoteType looked up
	 * by ModelerModule note name and the metaclass it belongs to, such as summary on ModelTree or
	 * precondition on UseCase.
	 */
	@Override
	public List<Object> getColumns(Object sheet) {
		List<Object> properties = new ArrayList<>();
		//name
		properties.add("Name");
		//summary
		properties.add(extensions.getNoteType("ModelerModule", "summary", root.getMClass().getMetamodel().getMClass("Infrastructure.ModelTree")));
		//description
		properties.add(extensions.getNoteType("ModelerModule", "description", root.getMClass().getMetamodel().getMClass("Infrastructure.ModelElement")));
		//precondition
		properties.add(extensions.getNoteType("ModelerModule", "precondition", root.getMClass().getMetamodel().getMClass("Standard.UseCase")));
		//postcondition
		properties.add(extensions.getNoteType("ModelerModule", "postcondition", root.getMClass().getMetamodel().getMClass("Standard.UseCase")));
		//exception
		properties.add(extensions.getNoteType("ModelerModule", "exception", root.getMClass().getMetamodel().getMClass("Standard.UseCase")));
		//constraint
		properties.add(extensions.getNoteType("ModelerModule", "constraint", root.getMClass().getMetamodel().getMClass("Standard.UseCase")));
		//non-functional constraint
		properties.add(extensions.getNoteType("ModelerModule", "non-functional constraint", root.getMClass().getMetamodel().getMClass("Standard.UseCase")));
		return properties;
	}

	@Override
	public void setValue(Object sheet, Object row, Object column, Object value) {
		// Only UseCase rows are written; any other row type is skipped with no report. The value
		// must be non-null, since its toString() is compared and written.
		if (row != null && column != null && row instanceof UseCase) {
			UseCase element = null;
			try {
				element = (UseCase) row;

				// Kept so that the report can show the old value next to the new one.
				String beforeValue = "";
				boolean isModified = false;
				if (column instanceof String) {
					if (((String) column).contentEquals("Name")) {
						beforeValue = element.getName();
						// Writes only when the text actually changes and the element can be
						// modified. For example, a name "Login" and a cell "Login" cause no write
						// and no report.
						if (!beforeValue.equals(value.toString()) && isModifiable(element)) {
							element.setName(value.toString());
							isModified = true;
						}
					}
				} else if (column instanceof NoteType) {
					NoteType noteType = (NoteType) column;
					if (noteType != null) {
						beforeValue = element.getNoteContent(noteType);
						// A note that does not exist yet counts as empty, so an empty cell on a
						// missing note neither creates the note nor reports a change.
						if(beforeValue == null) 
							beforeValue = "";
						if (!beforeValue.equals(value.toString()) && isModifiable(element)) {
							element.putNoteContent(noteType, value.toString());
							isModified = true;
						}
					}
				}
					
				if(isModified) {
					addReportEntry(ReportEntry.ReportMessageType.MODIFICATION, I18nMessageService.getString("Report.Modification", element.getName(), ModelUtils.getName(column)), 
							I18nMessageService.getString("Report.Modification.OldNewValue", beforeValue, value.toString()), element);
				}
			} catch (ExtensionNotFoundException exception) {
				// The failure becomes an error entry against the element instead of escaping, so
				// the remaining cells of the import are still processed.
				addReportEntry(ReportEntry.ReportMessageType.ERROR, I18nMessageService.getString("Error.SetValue", ModelUtils.getName(column), element.getName()), exception.getMessage(), element);
			}
		}
	}

	@Override
	public TableCell getValue(Object sheet, Object row, Object column) {
		// Reading accepts any ModelElement, not only use cases. A column that is neither "Name"
		// nor a NoteType yields a STRING cell with a null value, and a row that is not a
		// ModelElement yields null.
		if (row != null && row instanceof ModelElement) {
			Object value = null;
			ModelElement element = (ModelElement) row;
			PropertyBaseType type = PropertyBaseType.STRING;
			
			if (column instanceof String) {
				if (((String) column).contentEquals("Name")) {
					value = element.getName();
					type = PropertyBaseType.STRING;
				}
			} else if (column instanceof NoteType) {
				value = element.getNoteContent((NoteType) column);
				type = PropertyBaseType.STRING;
			}
			
			return new TableCell(value, type);
		}
		return null;
	}

	@Override
	public List<Object> getRows(Object sheet) {
		// Returns a new list over the collected elements, in the collection's iteration order.
		return elements.stream().collect(Collectors.toList());
	}

	/**
	 * Matches by exact name against the use cases directly owned by the root package and returns
	 * the first match without logging an ADD. For example, cell "Pay" with an existing "Pay"
	 * returns that use case. A new one is created only when the package is modifiable; otherwise,
	 * or when the root is not a Package, the result is null.
	 */
	@Override
	public ModelElement createElement(Object row) {
		//get the value of the first column in the excel sheet
		String name = new DataFormatter().formatCellValue(((Row) row).getCell(0));
		
		if (root instanceof org.modelio.metamodel.uml.statik.Package) {
			org.modelio.metamodel.uml.statik.Package container = (org.modelio.metamodel.uml.statik.Package) root;
			
			//check if an element already exists with the same name as the one in the excel sheet
			for (ModelTree element : container.getOwnedElement(UseCase.class)) {
				UseCase currentElement = (UseCase)element;
				if(currentElement.getName().equals(name)) {
					//if we found an element, we return it without creating anything
					return currentElement;
				}
			}
			
			//if the package is modifiable, create the element
			if (isModifiable(container)) {
				UseCase element = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().getModel().createUseCase(name, container);
				
				//report
				addReportEntry(ReportEntry.ReportMessageType.ADD, I18nMessageService.getString("Report.Add", element.getName()), "", element);
				
				return element;
			}
		}
		return null;
	}

	@Override
	public void postTreatment(Set<MObject> elements) {
		if (root instanceof org.modelio.metamodel.uml.statik.Package) {
			org.modelio.metamodel.uml.statik.Package container = (org.modelio.metamodel.uml.statik.Package) root;
			
			// Iterates over a copy, because delete() removes entries from the owned list while the
			// loop runs.
			for (ModelTree element : new ArrayList<>(container.getOwnedElement(UseCase.class))) {
				// A use case is deleted only when it is absent from the imported set and both it
				// and the package can be modified. The report entry is added first, while the name
				// is still readable.
				if (!elements.contains(element) && 
						isModifiable(element) && 
						isModifiable(container)) {
					//report
					addReportEntry(ReportEntry.ReportMessageType.REMOVE, I18nMessageService.getString("Report.Remove", element.getName()), "", null);
					
					//delete element
					element.delete();
				}
			}
			
			// A second pass moves imported use cases that currently sit under another owner into
			// the root. The old owner's name is captured before setOwner, for the report.
			for (Object element : elements) {
				if(element instanceof ModelTree) {
					ModelTree currentElement = (ModelTree)element;
					ModelElement beforeValue = currentElement.getOwner();
					if (!(beforeValue.equals(container)) && 
							isModifiable(currentElement) && 
							isModifiable(container) && 
							isModifiable(currentElement.getOwner())) {
						//report
						addReportEntry(ReportEntry.ReportMessageType.MOVE, I18nMessageService.getString("Report.Move", currentElement.getName()), 
								I18nMessageService.getString("Report.Move.OldNewValue", beforeValue.getName(), container.getName()), currentElement);
						
						//update element owner
						currentElement.setOwner(container);
					}
				}
			}	
		}
	}

	@Override
	public Class<? extends MObject> getMetaclass() {
		// Package matches the element kind for which TableTemplateManager.getTable(MObject) picks
		// this template.
		return org.modelio.metamodel.uml.statik.Package.class;
	}

	@Override
	public List<ExcelSheet> getSheets() {
		List<ExcelSheet> list = new ArrayList<ExcelSheet>();
		// The single sheet takes the root's name.
		list.add(new ExcelSheet(root.getName(), null));	//only one sheet named after the root element
		return list;
	}

	@Override
	public PossibleValues getPossibleValues(Object sheet, Object column) {
		return null; // No specific function for editing a cell
	}
	
	@Override
	public void collectElements(IModelioProgress monitor, ModelElement element) throws InterruptedException {
		// Adds only the use cases owned directly by the given element. A nested package
		// contributes nothing, and an element that is not a ModelTree adds nothing.
		if (element instanceof ModelTree) {
			elements.addAll(((ModelTree) element).getOwnedElement(UseCase.class));
		}
		
	}

}
