/*
 * Writes a matrix file whose Y axis uses the TogafExternalActor and TogafInternalActor
 * stereotypes, whose X axis uses TogafExternalRole and TogafInternalRole, and whose links use the
 * Assumes stereotype. actionPerformed gets a target path from MatrixPackagingDialog and decides
 * whether an existing file may be replaced. It then fills a MatrixGenerator with the three
 * stereotype lists, calls generateExcelMatrix and hands the file's absolute path to
 * BareBonesBrowserLaunch.openURL. accept allows the command only when the first selected element
 * is a Package.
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
import org.modelio.metamodel.uml.behavior.usecaseModel.Actor;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ProductActorRoleMatrix extends DefaultModuleCommandHandler {

	@Override
	public void actionPerformed(List<MObject> elements, IModule module) {
		// Fetched once and shared by all five stereotype lookups below; it sits before the try, so
		// a failure here is not reported by the error dialog in the catch.
		IMetamodelExtensions mmExt = MAFCoreModule.getInstance()
				.getModuleContext().getModelingSession()
				.getMetamodelExtensions();
		try {
			MatrixPackagingDialog view = new MatrixPackagingDialog(Display
					.getDefault().getActiveShell(), "Actor - Role Matrix");
			// Any result other than OK ends the command with no file written.
			if (view.open() == Window.OK) {
				File matrix_file = new File(view.getFilePath());
				boolean isToPackage = true;
				// Three cases. An existing writable file needs the user's yes, an existing file
				// that cannot be written is refused, and a path with no file yet goes ahead
				// without a prompt; for a new path both tests are false and isToPackage stays
				// true.
				if (matrix_file.exists() && matrix_file.canWrite()) {
					// openQuestion returns true only for Yes, so No skips generation and leaves
					// the old file as it was.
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
					// Clearing the flag is what stops generation after the error; the dialog alone
					// does not.
					isToPackage = false;
				}
				if (isToPackage) {
					MatrixGenerator generator = new MatrixGenerator();
					generator.setName("Actor - Role Matrix");
					List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
					// Each lookup passes the module name, the stereotype name and the Actor
					// metaclass; the two role lookups for the X axis also pass Actor.
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafExternalActor",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Actor.class)));
					yStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafInternalActor",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Actor.class)));
					// The Y list holds two entries in order: external actor, then internal actor.
					generator.setYTypes(yStereotypes);
					List<Stereotype> xStereotypes = new ArrayList<Stereotype>();
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafExternalRole",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Actor.class)));
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafInternalRole",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Actor.class)));
					generator.setXTypes(xStereotypes);
					List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();
					// The single link stereotype is looked up against Dependency, not Actor.
					linkStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"Assumes",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Dependency.class)));
					generator.setLinkTypes(linkStereotypes);
					// The dialog's keepConnectedElements choice goes to the generator along with
					// the confirmed file.
					generator.generateExcelMatrix(matrix_file,
							view.keepConnectedElements());
					// Reached only if generation returned normally; an exception skips this call
					// and goes to the catch.
					BareBonesBrowserLaunch.openURL(matrix_file
							.getAbsolutePath());
				}
			}
		} catch (Exception ex) {
			// Errors from lookup, generation or opening the file are printed and reported to the
			// user.
			ex.printStackTrace();
			MessageDialog.openError(Display.getDefault().getActiveShell(),
					GeneratorMessages.getString("Ui.ErrorTitle"), ex.toString());
		}
	}

	@Override
	public boolean accept(List<MObject> elements, IModule module) {
		if (elements != null && elements.size() > 0) {
			// Only element 0 is tested; a null or empty selection has already returned false.
			ModelElement selected = (ModelElement) elements.get(0);
			if (selected instanceof org.modelio.metamodel.uml.statik.Package) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isActiveFor(List<MObject> elements, IModule module) {
		// True for every selection; filtering is done in accept.
		return true;
	}

}
