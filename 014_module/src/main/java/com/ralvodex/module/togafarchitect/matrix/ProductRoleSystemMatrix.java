/*
 * Exports a role-to-system matrix from the Modelio model to a spreadsheet file the user picks,
 * then opens that file with the desktop's default application. The handler accepts a selection
 * only when its first element is a UML Package. On each run it builds a new dialog and a new
 * MatrixGenerator, so no state is shared between runs. The generator gets two actor stereotypes as
 * rows, twelve component stereotypes as columns and two dependency stereotypes as links. Its name
 * and all three type lists are set before generateExcelMatrix is called.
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
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.platform.ui.desktop.SystemOpener;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class is used to create the Product-Role System Matrix
 */
public class ProductRoleSystemMatrix extends DefaultModuleCommandHandler {

	/**
	 * Runs the whole export. It asks for a target file, checks that file on disk, gives the
	 * generator the row, column and link stereotypes, writes the workbook and opens it. Nothing
	 * happens unless the dialog closes with OK. Any exception is printed to standard error
	 * and shown to the user in an error dialog.
	 */
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// Every stereotype lookup below goes through this one extensions object. It is fetched
		// before the try block, so an exception thrown here reaches the caller instead of the
		// error dialog.
		IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();

		try {
			// The title passed here is the same text later given to the generator as the matrix
			// name.
			MatrixPackagingDialog view = new MatrixPackagingDialog(Display.getDefault().getActiveShell(), "Role - System Matrix");
			if (view.open() != Window.OK)
				return;

			// Choose where the package will be saved
			File matrix_file = new File(view.getFilePath());

			// Starting at true means a path that does not exist yet goes straight to generation
			// with no prompt.
			boolean isToPackage = true;

			// There are three cases. A file that exists and is writable asks for confirmation. A
			// file that exists but is read-only shows an error and stops. A path that does not
			// exist keeps the default and proceeds.
			if(matrix_file.exists() && matrix_file.canWrite()) {
				// openQuestion returns true only for Yes. Answering No leaves isToPackage false,
				// so the existing file is left untouched.
				isToPackage = MessageDialog.openQuestion(Display.getDefault().getActiveShell(),
						GeneratorMessages.getString("Info.Confirmation"), 
						GeneratorMessages.getString("Info.QuestionFileAlreadyExist")+"\n"+matrix_file.getAbsolutePath());
			}
			else if(matrix_file.exists()) {
				MessageDialog.openError(Display.getDefault().getActiveShell(), 
						GeneratorMessages.getString("Ui.ErrorTitle"), 
						GeneratorMessages.getString("Info.FilenameCannotBeWritten")+"\n"+matrix_file.getAbsolutePath());
				// Generation is skipped because the file cannot be overwritten.
				isToPackage = false;
			}

			// If we cannot write on the file no need to go further
			if(isToPackage) {
				// A fresh generator per run, so stereotype lists from an earlier export never leak
				// into this one.
				MatrixGenerator generator = new MatrixGenerator();
				generator.setName("Role - System Matrix");
				
				// Y stereotypes
				List<Stereotype> y_types = new ArrayList<Stereotype>();
				
				// Each lookup names the owning module, the stereotype name and the metaclass it
				// extends. Here the metaclass is Actor, so the rows come from two actor
				// stereotypes.
				y_types.add(extensions.getStereotype("TogafArchitect", "TogafExternalRole", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Actor.class)));
				y_types.add(extensions.getStereotype("TogafArchitect", "TogafInternalRole", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Actor.class)));

				// The Y list holds exactly two entries: external and internal roles.
				generator.setYTypes(y_types);

				// X stereotypes
				List<Stereotype> x_types = new ArrayList<Stereotype>();
				// The columns take twelve stereotypes, all extending Component.
				x_types.add(extensions.getStereotype("TogafArchitect", "DataBaseApplicationComponent", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				x_types.add(extensions.getStereotype("TogafArchitect", "SystemApplicationComponent", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				x_types.add(extensions.getStereotype("TogafArchitect", "TogafEnterpriseSystem", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				x_types.add(extensions.getStereotype("TogafArchitect", "TogafApplication", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				x_types.add(extensions.getStereotype("TogafArchitect", "TogafSystemFederation", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				x_types.add(extensions.getStereotype("TogafArchitect", "ServiceApplicationComponent", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				x_types.add(extensions.getStereotype("TogafArchitect", "EntityApplicationComponent", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
	            x_types.add(extensions.getStereotype("TogafArchitect", "InteractionApplicationComponent", 
	            		TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
	            x_types.add(extensions.getStereotype("TogafArchitect", "IntermediaryApplicationComponent", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
	            x_types.add(extensions.getStereotype("TogafArchitect", "ProcessApplicationComponent", 
	            		TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
	            x_types.add(extensions.getStereotype("TogafArchitect", "UtilityApplicationComponent", 
	            		TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
	            x_types.add(extensions.getStereotype("TogafArchitect", "PublicApplicationComponent", 
	            		TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Component.class)));
				
				// The X list is complete at this point with twelve component stereotypes.
				generator.setXTypes(x_types);

				// Link stereotypes
				List<Stereotype> link_types = new ArrayList<Stereotype>();
				// This stereotype is looked up in the ModelerModule module, not TogafArchitect.
				// Both link stereotypes extend Dependency.
				link_types.add(extensions.getStereotype("ModelerModule", "trace", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Dependency.class)));
				link_types.add(extensions.getStereotype("TogafArchitect", "TogafConsumes", 
						TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
						.getMetamodel().getMClass(Dependency.class)));
				generator.setLinkTypes(link_types);
				// Generation runs only after the name and all three type lists are set. The
				// dialog's keepConnectedElements choice is forwarded as the second argument.
				generator.generateExcelMatrix(matrix_file, view.keepConnectedElements());
				// Opening uses the absolute path, so a relative path typed in the dialog still
				// resolves to the file just written. An IOException here ends in the catch below.
				visualize(matrix_file.getAbsolutePath());
			}
		}
		catch (Exception e) {
			// The full trace goes to standard error, while the user sees only a short message.
			e.printStackTrace();
			// If the exception carries no localized message, toString is shown instead, for
			// example the bare exception class name.
			MessageDialog.openError(Display.getDefault().getActiveShell(),
					GeneratorMessages.getString("Ui.ErrorTitle"),
					e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
		}
	}

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// A null or empty selection falls through to false. Only the first selected element is
		// examined.
		if(selectedElements != null && selectedElements.size()>0) {
			// The cast assumes the element is a ModelElement before the instanceof test.
			ModelElement selected = (ModelElement)selectedElements.get(0);
			// The fully qualified name is needed because java.lang.Package is implicitly imported
			// and would otherwise shadow the UML Package.
			if (selected instanceof org.modelio.metamodel.uml.statik.Package)
				return true;
		}
		return false;
	}

	/**
	 * Hands the path to Modelio's SystemOpener, which opens it with the program the desktop
	 * associates with the file type.
	 */
	private void visualize(String fileName) throws IOException {
		SystemOpener.open(Paths.get(fileName));
	}

	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		// Always active, so whether the command is offered depends on accept alone.
		return true;
	}
	
}
