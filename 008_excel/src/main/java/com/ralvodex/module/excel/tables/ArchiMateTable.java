/*
 * Presents the ArchiMate concepts and relationships under a model or folder root as spreadsheet
 * sheets, one sheet per metaclass, for both export and import. collectElements walks the root
 * recursively and fills the shared elements set inherited from TableTemplate, adding every
 * relationship attached to each concept it meets. getSheets lists the metaclasses, getRows filters
 * the collected set per sheet, getColumns builds the columns and getValue reads each cell. On
 * import, createElement resolves or creates the model object for a row and setValue writes back
 * only changed cells. Each change or failure is logged through the report set by init.
 */
package com.ralvodex.module.excel.tables;

import com.ralvodex.module.excel.impl.ExcelExchangeModule;
import com.ralvodex.module.excel.report.ReportEntry;
import com.ralvodex.module.excel.utils.ArchiMateHelper;
import com.ralvodex.module.excel.utils.I18nMessageService;
import com.ralvodex.module.excel.utils.ModelUtils;
import com.ralvodex.module.excel.utils.PropertyTableDefinitionResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.modelio.archimate.metamodel.core.ArchimateAbstractElement;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.mmextensions.archimate.ArchimateLayerExpert;
import org.modelio.archimate.metamodel.relationships.dependency.Access;
import org.modelio.archimate.metamodel.relationships.dependency.AccessMode;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ArchiMateTable extends TableTemplate {

	public static final String TABLENAME = "ArchiMateTable";

	
	/**
	 * Name given to the possible-values list that both metaclass columns share.
	 */
	private static final String ARCHIMATE_METACLASSES = "ArchiMateMetaclasses";
	
	@Override
	public List<Object> getColumns(Object sheet) {
		List<Object> columns = new ArrayList<Object>();

		columns.add("Name");

		String metaclassName = (String) sheet;
		String mqname = "Archimate."+metaclassName;

		if (ArchiMateHelper.getRelationships().contains(mqname)) {
			columns.add("Source");
			columns.add("Source metaclass");

			columns.add("Target");
			columns.add("Target metaclass");
			if (mqname.contentEquals("Archimate.Access")) {
				columns.add("Mode");
			}
		}
		
		// The description note type is resolved on the ModelElement metaclass, so one note column
		// serves every sheet and always precedes the property columns.
		columns.add(ExcelExchangeModule.getInstance().getModuleContext()
				.getModelingSession().getMetamodelExtensions().getNoteType("ModelerModule", "description", ModelUtils.getMClass("Infrastructure.ModelElement")));

		// One column for each property definition that applies to the sheet's metaclass.
		columns.addAll(PropertyTableDefinitionResolver
				.getProperties(ModelUtils.getMClass("Archimate."+(String) sheet)));

		return columns;
	}
	
	
	@Override
	public void setValue(Object sheet, Object row, Object column, Object value) {
		if (row == null || column == null) {
			return;
		}
		Concept element = null;
		try {
			// The row is expected to be a Concept, as returned by getRows or createElement.
			element = (Concept) row;
			String beforeValue = "";
			boolean isModified = false;
			if (column instanceof String) {
				String columnName = (String) column;
				if (columnName.contentEquals("Name")) {
					beforeValue = element.getName();
					if (!beforeValue.equals(value.toString())) {
						if(isModifiable(element)) {
							element.setName(value.toString());
							isModified = true;
						}
					}
				} else {
					// The cell text is matched by name against the AccessMode constants. An
					// unknown name is ignored without any report entry.
					if (columnName.contentEquals("Mode") && element instanceof Access) {
						Access access =((Access) element);
						beforeValue = access.getMode().getName();
						if (!beforeValue.equals(value.toString())) {
							AccessMode mode = Arrays.stream(AccessMode.values()).filter(m -> m.getName().equals(value.toString())).findFirst().orElse(null);
							if(mode != null && isModifiable(access)) {
								access.setMode(mode);
								isModified = true;
							}
						}
					}
				}
			} else if (column instanceof NoteType) {
				NoteType noteType = (NoteType) column;
				if (noteType != null) {
					// A missing note counts as empty, so an empty cell on an element with no note
					// is not logged as a change.
					beforeValue = element.getNoteContent(noteType);
					if (beforeValue == null) {
						beforeValue = "";
					}
					if (!beforeValue.equals(value.toString())) {
						if(isModifiable(element)) {
							element.putNoteContent(noteType, value.toString());
							isModified = true;
						}
					}
				}
			} else if (column instanceof PropertyDefinition) {
				PropertyDefinition pdef = (PropertyDefinition) column;
				// When no property table exists yet and the element is modifiable, a new table is
				// created, named by the computed id, typed by the definition's owner and attached
				// to the element. After that the write proceeds as for an existing table.
				TypedPropertyTable properties = PropertyTableDefinitionResolver.getPropertyTable(element, pdef);
				if(isModifiable(element) && properties == null) {
					properties = ExcelExchangeModule.getInstance().getModuleContext()
							.getModelingSession().getModel().createTypedPropertyTable();
					properties.setName(PropertyTableDefinitionResolver.computePropertyTableId(element, pdef));
					properties.setType(pdef.getOwner());
					properties.setOwner(element);
				}
				if(properties != null) {
					Object beforeObjectValue = properties.getPropertyObject(pdef);
					// An absent previous value always counts as a change, and the report then
					// shows an empty old value.
					if (beforeObjectValue == null || !beforeObjectValue.toString().equals(value.toString())) {
						if(isModifiable(element)) {
							properties.setPropertyObject(pdef, value);
							if(beforeObjectValue != null) {
								beforeValue = beforeObjectValue.toString();
							}
							isModified = true;
						}
					}
				}
			} 
			if (isModified) {
				addReportEntry (ReportEntry.ReportMessageType.MODIFICATION, I18nMessageService.getString("Report.Modification", element.getName(), ModelUtils.getName(column)), I18nMessageService.getString("Report.Modification.OldNewValue", beforeValue, value.toString()),element);
			}
		} catch(ExtensionNotFoundException exception) {
			addReportEntry (ReportEntry.ReportMessageType.ERROR, I18nMessageService.getString("Error.SetValue", ModelUtils.getName(column), element.getName()),exception.getMessage(),element);
		}
	}

	@Override
	public TableCell getValue(Object sheet, Object row, Object column) {
		if (row == null || !(row instanceof Concept)) {
			return null;
		}
		Object value = null;
		Concept element = (Concept) row;

		PropertyBaseType type = PropertyBaseType.STRING;
		if (column instanceof String) {
			String columnName = (String) column;
			if (columnName.contentEquals("Name")) {
				value = element.getName();
			} 
			if (element instanceof Relationship) {
				Relationship relation = (Relationship) element;
				Concept origin = relation.getFrom();
				Concept target = relation.getTo();
				
				// An error entry is added on every String-column read of a relationship with a
				// missing end, and that end's cells come out empty.
				if (origin == null || target == null) {
					addReportEntry (ReportEntry.ReportMessageType.ERROR, I18nMessageService.getString("Report.Error.Link", relation.getUuid()),"",element);
				}
				switch (columnName) {
				case "Source":
					value = origin != null ? origin.getName() : "";
					break;
				case "Source metaclass":
					value = origin != null ? origin.getMClass().getName() : "";
					break;
				case "Target":
					value = target != null ? target.getName() : "";
					break;
				case "Target metaclass":
					value = target != null ? target.getMClass().getName() : "";
					break;
				}
				if (element instanceof Access && columnName.contentEquals("Mode")) {
					value = ((Access)element).getMode().getName();
				}
			} 

			type = PropertyBaseType.STRING;
		} else if (column instanceof NoteType) {
				value = element.getNoteContent((NoteType) column);
				type = PropertyBaseType.STRING;
		} else if (column instanceof PropertyDefinition) {
			PropertyDefinition pdef = (PropertyDefinition) column;
			// A property cell takes its type from the definition's base type, unlike String and
			// note columns, which are typed STRING.
			type = pdef.getType().getBaseType();
			TypedPropertyTable properties = PropertyTableDefinitionResolver.getPropertyTable(element, pdef);
			if(properties != null) {
				value = properties.getPropertyObject(pdef);
			}
			if (value == null) {
				// When no value is set, the default is converted to the property's object type,
				// for example an empty BOOLEAN default becomes false through getDefaultValue.
				value = pdef.convertToObject(getDefaultValue(pdef), element);
			}
		} 
		return new TableCell(value, type);
	}

	@Override
	public List<Object> getRows(Object sheet) {
		String metaclass = (String) sheet;
		Class<? extends MObject> javainterface = ModelUtils.getMClass("Archimate."+metaclass).getJavaInterface();
		return elements.stream().filter(javainterface::isInstance).collect(Collectors.toList());
	}

	@Override
	public MObject createElement(Object rowObject) {
		MObject element = null;
		if(rowObject instanceof Row) {
			Row row= (Row) rowObject;
			String name = getStringCell(((Row) rowObject).getCell(0));
			String metaclass = "Archimate."+ row.getSheet().getSheetName();

			if (ArchiMateHelper.getRelationships().contains(metaclass)) {
				String originName = getStringCell(row.getCell(1));
				String originMetaclass = getStringCell(row.getCell(2));
				String targetName = getStringCell(row.getCell(3));
				String targetMetaclass = getStringCell(row.getCell(4));

				MObject origin = getObject(originName,originMetaclass);
				MObject target = getObject(targetName,targetMetaclass);
				if (origin != null && target != null) {
					element = ExcelExchangeModule.getInstance().getModuleContext()
							.getModelingSession().getModel().createElement(metaclass);
					element.setName(name);
					Relationship link = (Relationship) element;
					link.setFrom((Concept) origin);
					link.setTo((Concept) target);
					addReportEntry (ReportEntry.ReportMessageType.ADD, I18nMessageService.getString("Report.AddLink", element.getName(),origin.getName(),target.getName()),"",element);
				}

			} else if (this.root instanceof Folder){
				return getObject(name, metaclass);
			}
		}
		return element;
	}

	/**
	 * When names are duplicated, the first match returned by the name search wins, and it is used
	 * only if it is a Concept. In every other case a new concept is created.
	 */
	private MObject getObject(String name, String metaclass) {
		Collection<? extends MObject> result = ExcelExchangeModule.getInstance().getModuleContext()
				.getModelingSession().findByAtt(ModelUtils.getMClass(metaclass), "Name", name);
		if (!result.isEmpty()) {
			MObject firstElement=result.iterator().next();
			if(firstElement instanceof Concept) {
				return firstElement;
			}
		} 
		return createConcept(name,metaclass);
	}
	
	/**
	 * The new concept goes into the layer folder that matches its metaclass in the model that
	 * holds the root, and an ADD entry is logged.
	 */
	private MObject createConcept(String name,String metaclass) {
		MObject element = null;
		element = ExcelExchangeModule.getInstance().getModuleContext().getModelingSession().getModel().createElement(metaclass);
		element.setName(name);
		Model model = ArchiMateHelper.getModel(this.root);
		Folder container = ArchimateLayerExpert.getLayerContainer(model, ModelUtils.getMClass(metaclass));
		container.getContent().add((Concept) element);
		addReportEntry(ReportEntry.ReportMessageType.ADD, I18nMessageService.getString("Report.Add", element.getName()), "", element);
		return element;
	}

	@Override
	public void postTreatment(Set<MObject> elements) {
		// Nothing to do
	}

	@Override
	public Class<? extends MObject> getMetaclass() {
		return Folder.class;
	}

	@Override
	public List<ExcelSheet> getSheets() {
		List<ExcelSheet> result = new ArrayList<>();
		List<String> metaclasses = new ArrayList<>();
		metaclasses = getMetaclasses();

		for (String metaclass: metaclasses) {
			result.add(new ExcelSheet(metaclass.substring("Archimate.".length()), ArchiMateHelper.getColorLayer(metaclass)));
		}
		return result;
	}

	/**
	 * Relationship metaclasses always come first. A Model root adds every element metaclass, a
	 * Folder root adds only the metaclasses of its own layer, and any other root gets relationship
	 * sheets only.
	 */
	private List<String> getMetaclasses() {
		List<String> metaclasses = new ArrayList<>();
		metaclasses.addAll(ArchiMateHelper.getRelationships());

		if(root instanceof Model) {
			metaclasses.addAll(ArchiMateHelper.getArchiMateElements());	
		} else if(root instanceof Folder) {
			metaclasses.addAll(ArchimateLayerExpert.getMetaclassByLayer(((Folder)root).getMClass().getQualifiedName()));
		}

		return metaclasses;
	}
	@Override
	public PossibleValues getPossibleValues(Object sheet, Object column) {
		if(column instanceof PropertyDefinition) {
			PropertyDefinition definition = (PropertyDefinition) column;
			List<String> possibleValues = ModelUtils.getPossibleValues(definition);
			if(!possibleValues.isEmpty()) {
				return new PossibleValues(definition.getName(), ModelUtils.getPossibleValues(definition));
			}
		} else if (column instanceof String) {
			String columnName = (String) column;
			if(columnName.contentEquals("Source metaclass")|| columnName.contentEquals("Target metaclass")) {
				List<String> metaclasses = ArchiMateHelper.getArchiMateElements();
				metaclasses.replaceAll(metaclass ->  metaclass.substring("Archimate.".length()));
				Collections.sort(metaclasses);
				return new PossibleValues(ARCHIMATE_METACLASSES, metaclasses);
			} else if (columnName.contentEquals("Mode")) {
				return new PossibleValues(columnName, Arrays.stream(AccessMode.values()).map(e -> e.getName()).collect(Collectors.toList()));
			}
		} 
		return null;
	}

	private boolean isValidValue(String columnName, String value) {
	return false;
	}

	/**
	 * A BOOLEAN property with an empty default is given "false" so that convertToObject receives
	 * valid boolean text. Defaults of other types are returned unchanged.
	 */
	private String getDefaultValue(PropertyDefinition pdef) {
		String defaultValue = pdef.getDefaultValue();
		switch(pdef.getType().getBaseType()) {
		case BOOLEAN:
			if(defaultValue.isEmpty()) {
				defaultValue="false";
			}
			break;
		default:
			break;
		}
		return defaultValue;
	}
	
	/**
	 * DataFormatter returns the text as the cell displays it, so a numeric cell shown as 12 yields
	 * "12" and not "12.0". A missing cell yields "".
	 */
	private String getStringCell(Cell cell) {
		String result = "";
		if (cell != null) {
			result = new DataFormatter().formatCellValue(cell);
		} 
		return result;
	}
	
	@Override
	public void collectElements(IModelioProgress monitor, ModelElement element) throws InterruptedException {
		if (monitor != null) {
			if (monitor.isCanceled())
				throw new InterruptedException();
			monitor.subTask(I18nMessageService.getString("Info.Export.ProgressBar.Index", 0, elements.size()));
		}
		if(element instanceof Concept) {
			Concept concept = (Concept) element;
			elements.add(concept);
			elements.addAll(concept.getRelatedFrom());
			elements.addAll(concept.getRelatedTo());
		}
		if(element instanceof Folder) {
			Folder folder = (Folder) element;
			List<ArchimateAbstractElement> childrenToScan = new ArrayList<>();
			childrenToScan.addAll(folder.getContent());
			childrenToScan.addAll(folder.getFolder());

			SubProgress mon = SubProgress.convert(monitor, childrenToScan.size());
			for (ModelElement subElement : childrenToScan) {
				collectElements(mon.newChild(1), subElement);
			}
		}
		
	}
}
