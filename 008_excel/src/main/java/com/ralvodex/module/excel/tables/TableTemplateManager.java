package com.ralvodex.module.excel.tables;

import com.ralvodex.module.excel.ui.SelectTemplateDialog;
import com.ralvodex.module.excel.ui.SelectTemplateModel;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.metamodel.analyst.AnalystContainer;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Manager class related to the ITableTemplate entities.
 * 
 */
public class TableTemplateManager {
	/**
	 * Get the desired table template instance from a template name
	 * 
	 * @param template
	 *            name of the required template
	 * @return an instance of an implementation of the ITableTemplate interface
	 */
	public static TableTemplate getTable(String template) {
		TableTemplate table = null;

		// A null template name throws NullPointerException in the String switch; an unknown name
		// falls through and the method returns null.
		switch (template) {
		case "AnalystTable":
			table = new AnalystTable();
			break;
		// This case follows UseCaseTable.TABLENAME, so renaming that constant changes the accepted
		// name; the other cases are literal names.
		case UseCaseTable.TABLENAME:
			table = new UseCaseTable();
			break;
		case "ArchiMateTable":
			table = new ArchiMateTable();
			break;
		case "NomenclatureArchiMateTable":
			table = new NomenclatureArchiMateTable();
			break;
		case "ActorTable":
			table = new ActorTable();
			break;
		}
		return table;
	}
	/**
	 * Get the table template matching the kind of the given element
	 * 
	 * @return an instance of an implementation of the ITableTemplate interface, or null
	 */
	public static TableTemplate getTable(MObject element) {
		TableTemplate table = null;
		
		// The first matching branch wins. Elements of other kinds yield null, and ActorTable is
		// never chosen here.
		if(element instanceof org.modelio.metamodel.uml.statik.Package) {
			table = new UseCaseTable();
		} else if(element instanceof AnalystContainer) {
			table = new AnalystTable();
		} else if(element instanceof Folder) {
			table = new ArchiMateTable();
		} else if(element instanceof MatrixDefinition) {
			table = new NomenclatureArchiMateTable();
		}
		
		return table;
	}

	/**
	 * Open a dialog box to select an export template
	 * 
	 * @return export template selected or null
	 */
	private static ITableTemplate selectTemplate(Set<ITableTemplate> tables) {
		SelectTemplateModel model = new SelectTemplateModel(tables);
		SelectTemplateDialog dialog = new SelectTemplateDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), model);
		// 0 is the id given to the OK button in SelectTemplateDialog; Cancel (1) or closing the
		// window yields null.
		if (dialog.open() == Window.OK) {
			return model.getTemplate();
		}
		return null;
	}

	/**
	 * Get the available ITableTemplate types
	 * 
	 * @return a list of ITableTemplate types
	 */
	private static Set<ITableTemplate> getTemplates() {
		// A HashSet keeps no order; the dialog sorts the entries itself. SelectTemplateDialog's
		// content provider casts its input to HashSet, so the set type must stay.
		Set<ITableTemplate> list = new HashSet<ITableTemplate>();
		list.add(new AnalystTable());
		list.add(new UseCaseTable());
		list.add(new ArchiMateTable());
		list.add(new NomenclatureArchiMateTable());
		list.add(new ActorTable());
		return list;
	}
}
