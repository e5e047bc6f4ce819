/*
 * Runs the Modelio module command that writes the Application - Interaction matrix to a file the
 * user picks and opens it afterward. actionPerformed gets the output path from the packaging
 * dialog and decides whether writing may go ahead. It then configures a MatrixGenerator with
 * sixteen row stereotypes, the same sixteen as columns and three link stereotypes. Only after all
 * three lists are set does it generate the Excel file, which visualize then opens. Because rows
 * and columns come from identical lists, each application-level stereotype is paired with every
 * other one. accept enables the command for a selected Package, and isActiveFor returns true for
 * every selection.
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
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Connector;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
* Application - Interaction Matrix
*/
public class ProductApplicationInteractionMatrix extends DefaultModuleCommandHandler {
	
	
	/**
	 * Asks for an output file, then builds the Application - Interaction matrix over
	 * application-level elements. Any exception thrown inside the try is printed to the stack
	 * trace and, unless only opening the written file failed, shown to the user in an error dialog.
	 */
	@Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
		// This lookup sits outside the try, so a failure here is not shown in the error dialog and
		// propagates to the caller.
		IMetamodelExtensions extensions = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();
		try {
			MatrixPackagingDialog view = new MatrixPackagingDialog(Display.getDefault().getActiveShell(), "Application - Interaction Matrix");
			
			// Any return code other than OK ends the command without writing anything.
			if (view.open() == Window.OK) {
				// The file to save to.
				File matrix_file = new File(view.getFilePath());
				// Starts true: a path that does not exist skips both branches below and is written
				// directly.
				boolean isToPackage = true;
				if(matrix_file.exists() && matrix_file.canWrite()) {
					// An existing, writable file is overwritten only if the user answers yes to
					// the confirmation; any other answer stops the command here.
					isToPackage = MessageDialog.openQuestion(Display.getDefault().getActiveShell(), GeneratorMessages.getString("Info.Confirmation"), GeneratorMessages.getString("Info.QuestionFileAlreadyExist") + "\n" + matrix_file.getAbsolutePath());
				} else if (matrix_file.exists()){
					// An existing file that cannot be written is reported with its absolute path,
					// and generation is skipped.
					MessageDialog.openError(Display.getDefault().getActiveShell(), GeneratorMessages.getString("Ui.ErrorTitle"), GeneratorMessages.getString("Info.FilenameCannotBeWritten") + "\n" + matrix_file.getAbsolutePath());
					isToPackage = false;
				}
				
				if (isToPackage){
					MatrixGenerator generator = new MatrixGenerator();
					generator.setName("Application - Interaction Matrix");
					
					// Rows, in order: four stereotypes looked up on the Interface metaclass, then
					// twelve on Component. Each lookup takes the module name, stereotype name and
					// metaclass.
					List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessService", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafFunction", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessCapability", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafISService", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					// From here to the end of the row list, the stereotypes are
					// application-component kinds resolved against Component instead of Interface.
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "DataBaseApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "SystemApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafEnterpriseSystem", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					// TogafApplication is one of the twelve Component-based row stereotypes,
					// looked up the same way as its neighbours.
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafApplication", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafSystemFederation", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "ServiceApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "EntityApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "InteractionApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "IntermediaryApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "ProcessApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "UtilityApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					yStereotypes.add(extensions.getStereotype("TogafArchitect", "PublicApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					// setYTypes receives all sixteen entries; the metaclass is fetched again
					// through the full service chain for every entry.
					generator.setYTypes(yStereotypes);
					
					// The column list repeats the row list entry for entry in the same order, so
					// every row stereotype also appears as a column.
					List<Stereotype> xStereotypes = new ArrayList<Stereotype>();
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessService", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafFunction", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafBusinessCapability", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafISService", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Interface.class)));
					// As in the rows, the first four columns are resolved on Interface and the
					// remaining twelve, starting here, on Component.
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "DataBaseApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "SystemApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafEnterpriseSystem", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafApplication", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafSystemFederation", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "ServiceApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					// EntityApplicationComponent sits at the same position here as in the row
					// list, keeping the two axes aligned.
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "EntityApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "InteractionApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "IntermediaryApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "ProcessApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "UtilityApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					xStereotypes.add(extensions.getStereotype("TogafArchitect", "PublicApplicationComponent", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
					// setXTypes gets a separate list object with the same contents as the row
					// list, not the row list itself.
					generator.setXTypes(xStereotypes);
					
					// Three link stereotypes: two resolved on Dependency and one on Connector.
					List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();
					// Communicates comes from the BPMCore module, while the other two link
					// stereotypes come from TogafArchitect.
					linkStereotypes.add(extensions.getStereotype("BPMCore", "Communicates", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Dependency.class)));
					linkStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafConsumes", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Dependency.class)));
					// TogafConnector is the only link stereotype in this handler looked up on the
					// Connector metaclass rather than Dependency.
					linkStereotypes.add(extensions.getStereotype("TogafArchitect", "TogafConnector", 
							TogafArchitectModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(Connector.class)));
					generator.setLinkTypes(linkStereotypes);
				
					// Generation finishes before visualize is called, so the viewer is reached
					// only after the file has been written.
					generator.generateExcelMatrix(matrix_file, view.keepConnectedElements());
					visualize(matrix_file.getAbsolutePath());
				}
			}
				
		}  catch (IOException e) {
			// Only the viewer failed: the matrix file is written.
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
			// Any failure other than IOException, including a RuntimeException from a stereotype
			// lookup or from generation, is shown with its class name and message.
			MessageDialog.openError(Display.getDefault().getActiveShell(), GeneratorMessages.getString("Ui.ErrorTitle"), e.toString());
		}
    }
	
	@Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
		// A null or empty selection disables the command. Only the first element decides, so a
		// Package selected together with other elements still enables it.
		if(selectedElements != null && selectedElements.size() > 0){
			// The cast runs before the Package check, so a first element that is not a
			// ModelElement throws ClassCastException instead of yielding false.
			ModelElement selected = (ModelElement)selectedElements.get(0);
			if(selected instanceof org.modelio.metamodel.uml.statik.Package) {
				return true;
			}
		}
		
		return false;
	}

	@Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
		// Always true: the command is visible for every selection, and accept alone decides
		// whether it can run.
		return true;
	}
	
	
	/**
	 * Opens the written matrix with the desktop's default application for its file type.
	 */
	private void visualize(String fileName) throws IOException {
		File docFile = new File(fileName);

		// isFile is false both for a missing path and for a directory, so neither is opened.
		// isDesktopSupported is checked first because getDesktop throws on platforms without
		// desktop support.
		if (docFile.isFile() && Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isSupported(Desktop.Action.OPEN)) {
				// An IOException from open, for example when no application is associated with the
				// file, goes back to the IOException handler in actionPerformed.
				desktop.open(docFile);
			}
		}
	}

}
