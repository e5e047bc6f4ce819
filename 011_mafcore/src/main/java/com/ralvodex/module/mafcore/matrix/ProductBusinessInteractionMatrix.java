/*
 * Writes a matrix file whose Y axis uses the TogafFunction and TogafBusinessService stereotypes,
 * whose X axis uses TogafOrganizationUnit and TogafBusinessService, and whose links use the
 * Participates, ServiceProcessSupport and TogafConsumes stereotypes. actionPerformed gets a target
 * path from MatrixPackagingDialog and decides whether an existing file may be replaced. It then
 * fills a MatrixGenerator with the three lists, runs generateExcelMatrix and passes the file's
 * absolute path to BareBonesBrowserLaunch.openURL. accept allows the command only when the first
 * selected element is a Package.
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
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ProductBusinessInteractionMatrix extends
		DefaultModuleCommandHandler {

	@Override
	public void actionPerformed(List<MObject> elements, IModule module) {
		// Fetched once and shared by all seven stereotype lookups; it is outside the try, so a
		// failure here is not shown in the error dialog.
		IMetamodelExtensions mmExt = MAFCoreModule.getInstance()
				.getModuleContext().getModelingSession()
				.getMetamodelExtensions();
		try {
			MatrixPackagingDialog view = new MatrixPackagingDialog(Display
					.getDefault().getActiveShell(),
					"Business - Interaction Matrix");
			// Any result other than OK writes nothing.
			if (view.open() == Window.OK) {
				File matrix_file = new File(view.getFilePath());
				boolean isToPackage = true;
				// If the path does not exist yet, both tests are false and isToPackage stays true
				// with no prompt; if it exists but canWrite is false, the second branch reports an
				// error and stops.
				if (matrix_file.exists() && matrix_file.canWrite()) {
					// Answering No returns false, which skips generation and leaves the existing
					// file.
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
					// Clearing the flag here is what keeps generation from running after the
					// error.
					isToPackage = false;
				}
				if (isToPackage) {
					MatrixGenerator generator = new MatrixGenerator();
					generator.setName("Business - Interaction Matrix");
					// Ends with two entries, both looked up against Interface: TogafFunction
					// first, then TogafBusinessService.
					List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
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
											"TogafBusinessService",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(Interface.class)));
					generator.setYTypes(yStereotypes);
					List<Stereotype> xStereotypes = new ArrayList<Stereotype>();
					// TogafOrganizationUnit is the only lookup here that passes the UML Package
					// metaclass; every other axis entry uses Interface.
					xStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"TogafOrganizationUnit",
											MAFCoreModule
													.getInstance()
													.getModuleContext()
													.getModelioServices()
													.getMetamodelService()
													.getMetamodel()
													.getMClass(
															org.modelio.metamodel.uml.statik.Package.class)));
					// TogafBusinessService sits on both axes, as entry 1 of the Y list and entry 1
					// of the X list.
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
					generator.setXTypes(xStereotypes);
					// All three link stereotypes are looked up against Dependency.
					List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();
					linkStereotypes
							.add(mmExt
									.getStereotype(
											"MAFCore",
											"Participates",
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
											"ServiceProcessSupport",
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
					generator.setLinkTypes(linkStereotypes);
					// Receives the target file and the dialog's keepConnectedElements choice; the
					// generator name set above matches the dialog title.
					generator.generateExcelMatrix(matrix_file,
							view.keepConnectedElements());
					// Reached only when generation returned without an exception.
					BareBonesBrowserLaunch.openURL(matrix_file
							.getAbsolutePath());
				}
			}
		} catch (Exception ex) {
			// Failures are printed and reported to the user in an error dialog.
			ex.printStackTrace();
			MessageDialog.openError(Display.getDefault().getActiveShell(),
					GeneratorMessages.getString("Ui.ErrorTitle"), ex.toString());
		}
	}

	@Override
	public boolean accept(List<MObject> elements, IModule module) {
		// A null or empty selection returns false; only the first element decides.
		if (elements != null && elements.size() > 0) {
			ModelElement selected = (ModelElement) elements.get(0);
			if (selected instanceof org.modelio.metamodel.uml.statik.Package) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isActiveFor(List<MObject> elements, IModule module) {
		// True for every selection; filtering is left to accept.
		return true;
	}

}
