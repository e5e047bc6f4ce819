/*
 * Exports the business actors found under a folder as rows of one read-only sheet, "Acteurs", with
 * twelve fixed columns. getRows collects every BusinessActor below the root folder recursively.
 * getValue fills each cell with the name, the "description" note, or the names of related elements
 * fetched through ModelUtils, one name per line. The import side does nothing: setValue,
 * postTreatment and collectElements are empty, and createElement returns null. Rows appear only
 * when the inherited root is a Folder.
 */
package com.ralvodex.module.excel.tables;

import com.ralvodex.module.excel.utils.ModelUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.Element;
import org.modelio.archimate.metamodel.core.generic.composite.Location;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessRole;
import org.modelio.archimate.metamodel.layers.motivation.Goal;
import org.modelio.archimate.metamodel.layers.motivation.Meaning;
import org.modelio.metamodel.bpmn.activities.BpmnActivity;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ActorTable extends TableTemplate {

	public static final String TABLENAME = "ActorTable";
	/**
	 * Platform line separator used to put each related name on its own line inside one cell, for
	 * example "\r\n" on Windows.
	 */
	private static final String NL = System.getProperty("line.separator");
	
	@Override
	public List<Object> getColumns(Object sheet) {
		return Arrays.asList("Name", 
				"Description",
				"Objectifs",
				"Compétences",
				"Responsabilités",
				"Rôles",
				"Appartient à",
				"Localisations",
				"Applications utilisées",
				"Participations dans les processus",
				"Tâches à réaliser",
				"Flux à gérer"
				);
	}

	@Override
	public void setValue(Object sheet, Object row, Object column, Object value) {
		// Unsupported
	}

	@Override
	public TableCell getValue(Object sheet, Object row, Object column) {
		
		// Rows are expected to be business actors, as getRows supplies; any other Element would
		// fail the cast below.
		if(row != null && row instanceof Element && column instanceof String) {
			String columnName = (String) column;
			String value = "";
			BusinessActor element = (BusinessActor) row;
			// Every list column keeps TEXT as its type; only Name switches to STRING.
			PropertyBaseType type = PropertyBaseType.TEXT;

			switch (columnName) {
				case "Name":
					value = element.getName();
					type = PropertyBaseType.STRING;
					break;
				case "Description":
					// The note is looked up by module, metaclass and the note type that
					// getNoteType gives for this column.
					value = element.getNoteContent("ModelerModule", "Infrastructure.ModelElement", getNoteType(columnName));
					type = PropertyBaseType.TEXT;
					break;
				case "Objectifs":
					Set<Goal> goals = ModelUtils.getGoals(element);
					// Each name is followed by a separator, which is stripped afterwards; goals
					// "G1" and "G2" give "G1␤G2␤", then "G1␤G2".
					for (Goal goal : goals) {
						value = value.concat(goal.getName()).concat(NL);
					}
					value = removeLastSeparator(value, NL);
					break;
				case "Compétences":
					Set<Meaning> skills = ModelUtils.getSkills(element);
					for (Meaning skill : skills) {
						value = value.concat(skill.getName()).concat(NL);
					}

					value = removeLastSeparator(value, NL);
					break;
				case "Responsabilités":
					Set<Concept> responsabilities = ModelUtils.getResponsabilities(element);
					for (Concept responsability : responsabilities) {
						value = value.concat(responsability.getName()).concat(NL);
					}
					value = removeLastSeparator(value, NL);
					break;
				case "Rôles":
					Set<BusinessRole> roles = ModelUtils.getRoles(element);
					for (BusinessRole role : roles) {
						value = value.concat(role.getName()).concat(NL);
					}
					value = removeLastSeparator(value, NL);
					break;
				case "Appartient à":
					Set<BusinessActor> groups = ModelUtils.getGroups(element);
					for (BusinessActor group : groups) {
						value = value.concat(group.getName()).concat(NL);
					}
					value = removeLastSeparator(value, NL);
					break;
				case "Localisations":
					Set<Location> locations = ModelUtils.getLocations(element);
					for (Location location : locations) {
						value = value.concat(location.getName()).concat(NL);
					}
					value = removeLastSeparator(value, NL);
					break;
				case "Applications utilisées":
					Set<ApplicationComponent> applications = ModelUtils.getApplications(element);
					for (ApplicationComponent application : applications) {
						value = value.concat(application.getName()).concat(NL);
					}
					value = removeLastSeparator(value, NL);
					break;
				case "Participations dans les processus":
					Set<Behavior> processes = ModelUtils.getProcesses(element);
					for (Behavior process : processes) {
						value = value.concat(process.getName()).concat(NL);
					}
					value = removeLastSeparator(value, NL);
					break;
				case "Tâches à réaliser":
					Set<BpmnActivity> tasks = ModelUtils.getTasks(element);
					for (BpmnActivity task : tasks) {
						value = value.concat(task.getName()).concat(NL);
					}
					value = removeLastSeparator(value, NL);
					break;
				case "Flux à gérer":
					Set<Concept> flows = ModelUtils.getFlows(element);
					for (Concept flow : flows) {
						value = value.concat(flow.getName()).concat(NL);
					}
					value = removeLastSeparator(value, NL);
					break;
				// A column name not in the list yields an empty TEXT cell rather than null.
				default:
					break;
			}
			return new TableCell(value, type);
		}
		else {
			// Null is returned when the row is not an Element or the column is not a name string.
			return null;
		}
	}

	@Override
	public List<Object> getRows(Object sheet) {
		
		List<Object> list = new ArrayList<>();
		if(root instanceof Folder) {
			Folder folder = (Folder) root;
			// The BusinessActor metaclass is resolved by its qualified name through the folder's
			// metamodel, and its Java interface is the filter for the recursive search.
			Class<? extends Concept> javaInterface = folder.getMClass().getMetamodel().getMClass("Archimate.BusinessActor").getJavaInterface();
			list.addAll(ModelUtils.getRecursiveElements(folder, javaInterface));
		}
		
		// A root that is not a Folder gives an empty list.
		return list;
	}

	@Override
	public MObject createElement(Object row) {
		// Unsupported
		return null;
	}

	@Override
	public void postTreatment(Set<MObject> elements) {
		// Unsupported
	}
	
	  /**
     * Get the correspond note type
     * @param columnName name of the column
     * @return the note type
     */
    private String getNoteType(String columnName) {
    	// Only "Description" maps to a note type; any other column gets an empty string.
    	if(columnName.equals("Description")) {
    		return "description";
    	}
    	return "";
    }

	@Override
	public Class<? extends MObject> getMetaclass() {
		return Folder.class;
	}
	
	@Override
	public List<ExcelSheet> getSheets(){
		List<ExcelSheet> result = new ArrayList<ExcelSheet>();
		// One sheet only, with a fixed French title and null as its second argument.
		result.add(new ExcelSheet("Acteurs", null));
		return result;
	}
	
	@Override
	public PossibleValues getPossibleValues(Object sheet, Object column) {
		return null;
	}

	/**
	 * Remove the last separator
	 * @param currentString the string ending with the separator
	 * @param separator the separator to remove
	 * @return the string without its trailing separator
	 */
	private String removeLastSeparator(String currentString, String separator) {
		// Removes as many trailing characters as the separator has, so the string must end with
		// the separator. An empty string, meaning no related elements, is returned unchanged. For
		// example "A\r\n" with "\r\n" becomes "A".
		if(! currentString.contentEquals("")) {
			currentString = currentString.substring(0, currentString.length()-separator.length());
		}
		return currentString;
	}

	/**
	 * Left empty; this table finds its rows in getRows by scanning root instead of collecting them
	 * here.
	 */
	@Override
	public void collectElements(IModelioProgress monitor, ModelElement element) throws InterruptedException {
		
	}
}
