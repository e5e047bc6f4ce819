/*
 * Runs a Modelio module command that writes the Business - Interaction matrix to a file the user
 * picks and then opens it. actionPerformed takes the path from the packaging dialog and either
 * confirms or refuses writing over an existing file. It then sets up a MatrixGenerator with two
 * row stereotypes, two column stereotypes and three link stereotypes. Once all of these are set it
 * generates the Excel file and hands the path to visualize. accept enables the command when the
 * first selected element is a Package, and isActiveFor returns true for every selection.
 */
package com.ralvodex.module.togaf.matrix;

import com.ralvodex.module.togafarchitect.i18n.GeneratorMessages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.matrix.dialog.MatrixPackagingDialog;
import com.ralvodex.module.togafarchitect.matrix.generator.MatrixGenerator;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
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
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
* Business - Interaction Matrix
*/
public class ProductBusinessInteractionMatrix extends DefaultModuleCommandHandler {
	
	/**
	 * Asks for an output file, then builds the Business - Interaction matrix. Any exception thrown
	 * inside the try is printed to the stack trace and, unless only opening the written file
	 * failed, reported to the user in an error dialog.
	 */
	@Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// The lookup is done before the try, so an exception from it escapes without the error
		// dialog.
		IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
		try {
			MatrixPackagingDialog view = new MatrixPackagingDialog(Display.getDefault().getActiveShell(), "Business - Interaction Matrix");
			
			// Any return code other than OK ends the command without writing anything.
			if (view.open() == Window.OK) {
				// The file to save to.
				File matrix_file = new File(view.getFilePath());
				// A path that does not exist yet keeps this true and is written without a prompt.
				boolean isToPackage = true;
				if(matrix_file.exists() && matrix_file.canWrite()) {
					// If the user answers no to the overwrite question, isToPackage becomes false
					// and nothing is generated.
					isToPackage = MessageDialog.openQuestion(Display.getDefault().getActiveShell(), GeneratorMessages.getString("Info.Confirmation"), GeneratorMessages.getString("Info.QuestionFileAlreadyExist") + "\n" + matrix_file.getAbsolutePath());
				} else if (matrix_file.exists()){
					// A file that exists but cannot be written is reported with its absolute path,
					// and generation is skipped.
					MessageDialog.openError(Display.getDefault().getActiveShell(), GeneratorMessages.getString("Ui.ErrorTitle"), GeneratorMessages.getString("Info.FilenameCannotBeWritten") + "\n" + matrix_file.getAbsolutePath());
					isToPackage = false;
				}
				
				if (isToPackage){
					MatrixGenerator generator = new MatrixGenerator();
					generator.setName("Business - Interaction Matrix");
					
					// Both row stereotypes, TogafFunction and TogafBusinessService, are resolved
					// on the Interface metaclass.
					List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafFunction", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessService", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					generator.setYTypes(yStereotypes);
					
					// The columns mix metaclasses: BpmOrganizationUnit is a BPMCore stereotype on
					// Package, while TogafBusinessService is on Interface. As a result, business
					// services appear on both axes.
					List<Stereotype> xStereotypes = new ArrayList<Stereotype>();
					xStereotypes.add(extensions.getStereotype("BPMCore", "BpmOrganizationUnit", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Package.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessService", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					generator.setXTypes(xStereotypes);
					
					// All three link stereotypes come from TogafArchitect and are resolved on the
					// Dependency metaclass.
					List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();
					linkStereotypes.add(extensions.getStereotype("TogafArchitect", "Participates", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Dependency.class)));
					linkStereotypes.add(extensions.getStereotype("TogafArchitect", "ServiceProcessSupport", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Dependency.class)));
					linkStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafConsumes", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Dependency.class)));
					generator.setLinkTypes(linkStereotypes);
				
					// visualize is reached only if generateExcelMatrix returns without throwing.
					generator.generateExcelMatrix(matrix_file, view.keepConnectedElements());
					visualize(matrix_file.getAbsolutePath());
				}
			}
				
		}  catch (IOException e) {
			// Only the viewer failed: the matrix file is written.
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
			// toString shows the exception class name and, when present, its message, so the
			// dialog is never blank.
			MessageDialog.openError(Display.getDefault().getActiveShell(), GeneratorMessages.getString("Ui.ErrorTitle"), e.toString());
		}
    }
	
	@Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
		// Returns false for a null or empty selection. Otherwise only the first element is
		// checked.
		if(selectedElements != null && selectedElements.size() > 0){
			// The cast happens before the Package test, so a first element that is not a
			// ModelElement throws ClassCastException rather than returning false.
			ModelElement selected = (ModelElement)selectedElements.get(0);
			if(selected instanceof org.modelio.metamodel.uml.statik.Package) {
				return true;
			}
		}
		
		return false;
	}

	@Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		// Always true: visibility is not restricted, and enabling is decided by accept.
		return true;
	}
	
	
	/**
	 * Does nothing for a path that is not a regular file, or on a platform without desktop or OPEN
	 * support. Otherwise it opens the file with its associated application.
	 */
	private void visualize(String fileName) throws IOException {
		File docFile = new File(fileName);

		if (docFile.isFile() && Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isSupported(Desktop.Action.OPEN)) {
				// Desktop.open throws IOException when the file cannot be opened, and that
				// exception is handled by the IOException catch in actionPerformed.
				desktop.open(docFile);
			}
		}
	}
}
