/*
 * Writes a matrix file in which the same 16 stereotypes define both axes, so elements of those
 * kinds are set against each other, and three stereotypes define which links count between them.
 * actionPerformed first asks for a target path with MatrixPackagingDialog and decides whether an
 * existing file may be replaced. It then builds the Y list, the X list and the link list, hands
 * them to a MatrixGenerator and calls generateExcelMatrix. The written file's absolute path is
 * then passed to BareBonesBrowserLaunch.openURL. accept allows the command only when the first
 * selected element is a Package, and isActiveFor returns true.
 */
package com.ralvodex.module.mafcore.matrix;

import com.ralvodex.module.mafcore.i18n.GeneratorMessages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.togafarchitect.matrix.dialog.MatrixPackagingDialog;
import com.ralvodex.module.togafarchitect.matrix.generator.MatrixGenerator;
import com.ralvodex.module.mafcore.utils.BareBonesBrowserLaunch;

import java.io.File;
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
 * Has no fields, so nothing carries over between runs; each call to actionPerformed builds its
 * dialog, lists and generator from scratch.
 */
public class ProductApplicationInteractionMatrix extends
		DefaultModuleCommandHandler {

	@Override
	public void actionPerformed(List<MObject> elements, IModule module) {
		// Read once per run and used for all 35 stereotype lookups below (16 per axis plus 3
		// links); it is fetched before the try, so a failure at this point is not shown in the
		// error dialog.
		IMetamodelExtensions mmExt = MAFCoreModule.getInstance()
				.getModuleContext().getModelingSession()
				.getMetamodelExtensions();
		try {
			// The dialog is parented to the active shell of the default display, and its title is
			// the same text later given to the generator as its name.
			MatrixPackagingDialog view = new MatrixPackagingDialog(Display
					.getDefault().getActiveShell(),
					"Application - Interaction Matrix");
			// Cancelling writes nothing.
			if (view.open() == Window.OK) {
				File matrix_file = new File(view.getFilePath());
				boolean isToPackage = true;
				// The overwrite decision has three cases: an existing writable file asks first, an
				// existing file that cannot be written is refused, and a missing file goes ahead
				// silently. For example, if the path holds a read-only file, canWrite is false,
				// the else branch shows the error and isToPackage becomes false.
				if (matrix_file.exists() && matrix_file.canWrite()) {
					// openQuestion returns true only for Yes, so No keeps the existing file and
					// skips generation.
					isToPackage = MessageDialog.openQuestion(Display
							.getDefault().getActiveShell(), GeneratorMessages
							.getString("Info.Confirmation"), GeneratorMessages
							.getString("Info.QuestionFileAlreadyExist")
							+ "\n" + matrix_file.getAbsolutePath());
				} else if (matrix_file.exists()) {
					MessageDialog.openError(Display.getDefault()
							.getActiveShell(), GeneratorMessages
							.getString("Ui.ErrorTitle"), GeneratorMessages
							.getString("Info.FilenameCannotBeWritten")
							+ "\n" + matrix_file.getAbsolutePath());
					// This assignment is what prevents generation after the error message; without
					// it the flag would still be true.
					isToPackage = false;
				}
				// Everything below, from building the lists to opening the file, runs only when
				// the path was new or the user agreed to replace it.
				if (isToPackage) {
					// A fresh generator per run; its name, both axis lists and the link list are
					// all set before generateExcelMatrix is called.
					MatrixGenerator generator = new MatrixGenerator();
					generator.setName("Application - Interaction Matrix");
					// Ends with 16 entries: four looked up against the Interface metaclass, then
					// twelve against Component.
					List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
					// Entries 0 to 3 (TogafBusinessService, TogafFunction,
					// TogafBusinessCapability, TogafISService) pass Interface as the metaclass for
					// the lookup.
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafBusinessService",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Interface.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafFunction",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Interface.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafBusinessCapability",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Interface.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafISService",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Interface.class)));
					// From here to the end of the Y list each lookup passes Component;
					// DataBaseApplicationComponent is entry 4.
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"DataBaseApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"SystemApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafEnterpriseSystem",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					// TogafApplication is entry 7, in the middle of the Component-based run.
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafApplication",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafSystemFederation",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"ServiceApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"EntityApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"InteractionApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"IntermediaryApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"ProcessApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"UtilityApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					// PublicApplicationComponent is entry 15, the last of the 16.
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"PublicApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					// The list is handed over in insertion order; the X list built next repeats
					// these 16 stereotypes in the same sequence, so both axes cover the same kinds
					// of element.
					generator.setYTypes(yStereotypes);
					List<Stereotype> xStereotypes = new ArrayList<Stereotype>();
					// TogafBusinessService again opens the list at entry 0, matching the Y axis.
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafBusinessService",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Interface.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafFunction",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Interface.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafBusinessCapability",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Interface.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafISService",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Interface.class)));
					// As on the Y axis, the change from Interface to Component lookups comes at
					// entry 4.
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"DataBaseApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"SystemApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafEnterpriseSystem",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafApplication",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafSystemFederation",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"ServiceApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"EntityApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"InteractionApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"IntermediaryApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"ProcessApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"UtilityApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					// Entry 15 again; the two axis lists stay identical only while an edit to one
					// is mirrored in the other.
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"PublicApplicationComponent",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Component.class)));
					generator.setXTypes(xStereotypes);
					// Three link stereotypes: two looked up against Dependency, then one against
					// Connector.
					List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();
					// Communicates and the next entry, TogafConsumes, are both resolved against
					// the Dependency metaclass.
					linkStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"Communicates",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Dependency.class)));
					linkStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafConsumes",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Dependency.class)));
					// TogafConnector is the only lookup in this command that passes the Connector
					// metaclass rather than Dependency, Interface or Component.
					linkStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafConnector",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Connector.class)));
					generator.setLinkTypes(linkStereotypes);
					// Besides the file, keepConnectedElements is the only dialog value that
					// reaches the generator.
					generator.generateExcelMatrix(matrix_file,
							view.keepConnectedElements());
					// Runs only if generateExcelMatrix returned normally; an exception there goes
					// to the catch and the file is not opened.
					BareBonesBrowserLaunch.openURL(matrix_file
							.getAbsolutePath());
				}
			}
		} catch (Exception ex) {
			// Any exception, from stereotype lookup, generation or opening, is printed and shown
			// to the user in an error dialog.
			ex.printStackTrace();
			// ex.toString() gives the exception class name, followed by its message when it has
			// one, as the dialog text.
			MessageDialog.openError(Display.getDefault().getActiveShell(),
					GeneratorMessages.getString("Ui.ErrorTitle"), ex.toString());
		}
	}

	@Override
	public boolean accept(List<MObject> elements, IModule module) {
		// A null or empty selection returns false; otherwise only element 0 is examined.
		if (elements != null && elements.size() > 0) {
			ModelElement selected = (ModelElement) elements.get(0);
			// Written in full because the simple name Package would mean the implicitly imported
			// java.lang.Package.
			if (selected instanceof org.modelio.metamodel.uml.statik.Package) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isActiveFor(List<MObject> elements, IModule module) {
		// True for every selection; any filtering comes from accept.
		return true;
	}

}
