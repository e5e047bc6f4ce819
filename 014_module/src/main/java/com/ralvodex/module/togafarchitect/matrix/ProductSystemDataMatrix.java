/*
 * Exports a system-to-data matrix from the Modelio model to a spreadsheet file, then opens it with
 * the desktop's default application. The command is accepted only when the first selected element
 * is a UML Package. Each run creates its own dialog and MatrixGenerator, so nothing persists
 * between exports. The generator receives twelve component stereotypes as rows, one business
 * entity stereotype on Class as columns and the IOFlow dependency stereotype as links. Its name
 * and the three type lists must be set before generateExcelMatrix runs.
 */
package com.ralvodex.module.togafarchitect.matrix;

import com.ralvodex.module.togafarchitect.i18n.GeneratorMessages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.matrix.dialog.MatrixPackagingDialog;
import com.ralvodex.module.togafarchitect.matrix.generator.MatrixGenerator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.platform.ui.desktop.SystemOpener;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class is used to create the System-Data Matrix
 */
public class ProductSystemDataMatrix extends DefaultModuleCommandHandler {

	/**
	 * Asks for a target file, guards against overwriting or unwritable files, sets the system
	 * stereotypes as rows and business entities as columns, then writes and opens the workbook. A
	 * cancelled dialog ends it with no file. Exceptions are printed and shown to the user.
	 */
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// Shared by every stereotype lookup below. It is obtained outside the try block, so an
		// exception here bypasses the error dialog.
		IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();

		try {
			// The dialog title matches the matrix name set on the generator later.
			MatrixPackagingDialog view = new MatrixPackagingDialog(Display.getDefault().getActiveShell(), "System - Data Matrix");
			if (view.open() != Window.OK)
				return;

			// Choose where the package will be saved
			File matrix_file = new File(view.getFilePath());

			// True by default, so a path with no existing file is generated without a prompt.
			boolean isToPackage = true;

			// An existing writable file asks before overwriting. An existing read-only file
			// reports an error and stops. A missing file continues.
			if(matrix_file.exists() && matrix_file.canWrite()) {
				// openQuestion returns true only on Yes. No keeps the existing file and skips
				// generation.
				isToPackage = MessageDialog.openQuestion(Display.getDefault().getActiveShell(),
						GeneratorMessages.getString("Info.Confirmation"), 
						GeneratorMessages.getString("Info.QuestionFileAlreadyExist")+"\n"+matrix_file.getAbsolutePath());
			}
			else if(matrix_file.exists()) {
				MessageDialog.openError(Display.getDefault().getActiveShell(), 
						GeneratorMessages.getString("Ui.ErrorTitle"), 
						GeneratorMessages.getString("Info.FilenameCannotBeWritten")+"\n"+matrix_file.getAbsolutePath());
				// A read-only target ends the run without calling the generator.
				isToPackage = false;
			}

			// If we cannot write on the file no need to go further
			if(isToPackage) {
				// Built per run, so lists set in a previous export are not reused.
				MatrixGenerator generator = new MatrixGenerator();
				generator.setName("System - Data Matrix");
				
				// Y stereotypes
				List<Stereotype> y_types = new ArrayList<Stereotype>();
				// The rows are twelve stereotypes that extend Component. Each lookup passes the
				// module name, the stereotype name and the metaclass.
				y_types.add(extensions.getStereotype("TogafArchitect", "DataBaseApplicationComponent", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				y_types.add(extensions.getStereotype("TogafArchitect", "SystemApplicationComponent", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				y_types.add(extensions.getStereotype("TogafArchitect", "TogafEnterpriseSystem", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				y_types.add(extensions.getStereotype("TogafArchitect", "TogafApplication", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				y_types.add(extensions.getStereotype("TogafArchitect", "TogafSystemFederation", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				y_types.add(extensions.getStereotype("TogafArchitect", "ServiceApplicationComponent", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				y_types.add(extensions.getStereotype("TogafArchitect", "EntityApplicationComponent", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
	            y_types.add(extensions.getStereotype("TogafArchitect", "InteractionApplicationComponent", 
	            		TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
	            y_types.add(extensions.getStereotype("TogafArchitect", "IntermediaryApplicationComponent", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
	            y_types.add(extensions.getStereotype("TogafArchitect", "ProcessApplicationComponent", 
	            		TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
	            y_types.add(extensions.getStereotype("TogafArchitect", "UtilityApplicationComponent", 
	            		TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
	            y_types.add(extensions.getStereotype("TogafArchitect", "PublicApplicationComponent", 
	            		TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				
				// The Y list is complete with twelve component stereotypes.
				generator.setYTypes(y_types);

				// X stereotypes
				List<Stereotype> x_types = new ArrayList<Stereotype>();
				// The columns come from a single stereotype on the UML Class metaclass. It is
				// fully qualified because java.lang.Class is implicitly imported.
				x_types.add(extensions.getStereotype("TogafArchitect", "BusinessEntity", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Class.class)));

				// X holds one entry, so the matrix has one column type.
				generator.setXTypes(x_types);

				// Link stereotypes
				List<Stereotype> link_types = new ArrayList<Stereotype>();
				// The only link stereotype is IOFlow, which extends Dependency.
				link_types.add(extensions.getStereotype("TogafArchitect", "IOFlow", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Dependency.class)));
				generator.setLinkTypes(link_types);
				// Runs only after name, rows, columns and links are set. The dialog's
				// keepConnectedElements choice is passed through unchanged.
				generator.generateExcelMatrix(matrix_file, view.keepConnectedElements());
				// Opens the written file by absolute path. A failure to open is reported through
				// the catch below.
				visualize(matrix_file.getAbsolutePath());
			}
		}
		catch (Exception e) {
			// The stack trace goes to standard error before the user is told.
			e.printStackTrace();
			// The dialog shows e.toString(), meaning the exception class name followed by its
			// message if it has one.
			MessageDialog.openError(Display.getDefault().getActiveShell(),
					GeneratorMessages.getString("Ui.ErrorTitle"),
					e.toString());
		}
	}

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// Null or empty selections return false. Only the first element matters.
		if(selectedElements != null && selectedElements.size()>0) {
			ModelElement selected = (ModelElement)selectedElements.get(0);
			// Fully qualified to avoid the implicitly imported java.lang.Package.
			if (selected instanceof org.modelio.metamodel.uml.statik.Package)
				return true;
		}
		return false;
	}

	/**
	 * Delegates to SystemOpener, which opens the file with its desktop-associated program.
	 */
	private void visualize(String fileName) throws IOException {
		SystemOpener.open(Paths.get(fileName));
	}

	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		// Always true, so accept alone decides whether the command applies.
		return true;
	}

}
