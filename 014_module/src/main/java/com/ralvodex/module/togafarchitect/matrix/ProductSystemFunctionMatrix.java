/*
 * Exports a system-to-function matrix from the Modelio model to a spreadsheet file, then opens it
 * with the desktop's default application. The command accepts a selection only when its first
 * element is a UML Package. Every run makes a new dialog and MatrixGenerator, so no state carries
 * over. Twelve component stereotypes become rows and one function stereotype on Interface becomes
 * the columns. The ComponentRealization dependency stereotype defines the links, and all of these
 * are handed to the generator before generateExcelMatrix is called.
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
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.platform.ui.desktop.SystemOpener;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class is used to create the System-Function Matrix
 */
public class ProductSystemFunctionMatrix extends DefaultModuleCommandHandler {

	/**
	 * Asks for a target file, checks it, sets the system stereotypes as rows and functions as
	 * columns, then writes and opens the workbook. Leaving the dialog without OK writes nothing.
	 * Exceptions are printed to standard error and reported to the user in an error dialog.
	 */
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// All stereotype lookups use this object. Because it is fetched before the try block, an
		// exception here does not reach the error dialog.
		IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();

		try {
			// The title is the same string later used as the generator's matrix name.
			MatrixPackagingDialog view = new MatrixPackagingDialog(Display.getDefault().getActiveShell(), "System - Function Matrix");
			if (view.open() != Window.OK)
				return;

			// Choose where the package will be saved
			File matrix_file = new File(view.getFilePath());

			// Defaults to true so that a path with no file yet goes straight to generation.
			boolean isToPackage = true;

			// An existing writable file needs confirmation. An existing file that cannot be
			// written shows an error and stops. A missing file proceeds silently.
			if(matrix_file.exists() && matrix_file.canWrite()) {
				// openQuestion yields true only for Yes. No leaves the old file as it is and skips
				// generation.
				isToPackage = MessageDialog.openQuestion(Display.getDefault().getActiveShell(),
						GeneratorMessages.getString("Info.Confirmation"), 
						GeneratorMessages.getString("Info.QuestionFileAlreadyExist")+"\n"+matrix_file.getAbsolutePath());
			}
			else if(matrix_file.exists()) {
				MessageDialog.openError(Display.getDefault().getActiveShell(), 
						GeneratorMessages.getString("Ui.ErrorTitle"), 
						GeneratorMessages.getString("Info.FilenameCannotBeWritten")+"\n"+matrix_file.getAbsolutePath());
				// Stops here because the existing file cannot be written.
				isToPackage = false;
			}

			// If we cannot write on the file no need to go further
			if(isToPackage) {
				// A new generator each run keeps lists from earlier exports out of this one.
				MatrixGenerator generator = new MatrixGenerator();
				generator.setName("System - Function Matrix");
				
				// Y stereotypes
				List<Stereotype> y_types = new ArrayList<Stereotype>();
				// The rows are twelve Component-based stereotypes. Each lookup gives the module,
				// the stereotype name and the extended metaclass.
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
				
				// The Y list now holds twelve component stereotypes.
				generator.setYTypes(y_types);

				// X stereotypes
				List<Stereotype> x_types = new ArrayList<Stereotype>();
				// The only column stereotype extends the Interface metaclass.
				x_types.add(extensions.getStereotype("TogafArchitect", "TogafFunction", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Interface.class)));

				// X has one entry, so functions are the single column type.
				generator.setXTypes(x_types);

				// Link stereotypes
				List<Stereotype> link_types = new ArrayList<Stereotype>();
				// A single link stereotype, ComponentRealization, looked up on Dependency.
				link_types.add(extensions.getStereotype("TogafArchitect", "ComponentRealization", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Dependency.class)));
				generator.setLinkTypes(link_types);
				// Called only once name, rows, columns and links are set. The dialog's
				// keepConnectedElements flag is the second argument.
				generator.generateExcelMatrix(matrix_file, view.keepConnectedElements());
				// Opens the new file by absolute path. An IOException is caught below.
				visualize(matrix_file.getAbsolutePath());
			}
		}
		catch (Exception e) {
			// The stack trace is printed to standard error before the dialog appears.
			e.printStackTrace();
			// Shows e.toString(): the exception class name plus its message when one exists.
			MessageDialog.openError(Display.getDefault().getActiveShell(),
					GeneratorMessages.getString("Ui.ErrorTitle"),
					e.toString());
		}
	}

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// False for a null or empty selection. Only the first element is checked.
		if(selectedElements != null && selectedElements.size()>0) {
			ModelElement selected = (ModelElement)selectedElements.get(0);
			// Fully qualified because java.lang.Package is implicitly imported and would otherwise
			// shadow the UML Package.
			if (selected instanceof org.modelio.metamodel.uml.statik.Package)
				return true;
		}
		return false;
	}

	/**
	 * Passes the path to SystemOpener, which opens the file with the desktop's associated program.
	 */
	private void visualize(String fileName) throws IOException {
		SystemOpener.open(Paths.get(fileName));
	}

	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		// Always true, leaving accept as the only gate on the command.
		return true;
	}
	
}
