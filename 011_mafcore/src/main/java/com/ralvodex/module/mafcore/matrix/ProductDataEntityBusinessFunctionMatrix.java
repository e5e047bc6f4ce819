/*
 * Builds a Modelio module command that produces a matrix relating BusinessEntity classes to
 * TogafFunction interfaces through trace dependencies. accept enables the command only when the
 * first selected element is a UML package. actionPerformed then asks for a target file through a
 * MatrixPackagingDialog and settles whether an existing file may be overwritten. It configures a
 * fresh MatrixGenerator with Y, X and link stereotypes, generates into that file and passes the
 * file's absolute path to BareBonesBrowserLaunch. No state is kept between runs.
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

public class ProductDataEntityBusinessFunctionMatrix extends DefaultModuleCommandHandler {

    public void actionPerformed(final List<MObject> selectedElements, final IModule module) {

        // This is fetched before the try, so an exception here propagates to the caller instead of
        // reaching the error dialog at the end.
        final IMetamodelExtensions extensions = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();

        try {
            // The same string is the dialog title here and the generator name below; change both
            // together.
            final MatrixPackagingDialog view = new MatrixPackagingDialog(Display.getDefault().getActiveShell(), "DataEntity - BusinessFunction Matrix");

            // Select the matrix file location
            if (view.open() == Window.OK) {
                // The user's chosen path is used as given; a Cancel result skips everything below
                // and returns silently.
                final File matrix_file = new File(view.getFilePath());

                // Confirmation en cas d'écrasement et vérification des droits
                // en écriture sur le fichier cible
                boolean isToPackage = true;
                // There are three outcomes. An existing writable file lets the user's yes/no
                // answer decide. An existing file that is not writable shows an error and aborts.
                // If nothing exists at that path, isToPackage stays true and generation proceeds.
                if (matrix_file.exists() && matrix_file.canWrite()) {
                    isToPackage = MessageDialog.openQuestion(Display.getDefault().getActiveShell(),
                            GeneratorMessages.getString("Info.Confirmation"), GeneratorMessages.getString("Info.QuestionFileAlreadyExist") + "\n"
                                    + matrix_file.getAbsolutePath());
                } else if (matrix_file.exists()) {
                    MessageDialog.openError(Display.getDefault().getActiveShell(),
                            GeneratorMessages.getString("Ui.ErrorTitle"), GeneratorMessages.getString("Info.FilenameCannotBeWritten") + "\n"
                                    + matrix_file.getAbsolutePath());
                    isToPackage = false;
                }

                if (isToPackage) {
                    final MatrixGenerator generator = new MatrixGenerator();
                    generator.setName("DataEntity - BusinessFunction Matrix");

                    final List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
                    // Each stereotype is looked up by module name, stereotype name and the
                    // metaclass taken from the metamodel service. Here BusinessEntity on UML Class
                    // is the only Y type.
                    yStereotypes.add(extensions.getStereotype("MAFCore", "BusinessEntity", MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                            .getMetamodelService().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Class.class)));
                    generator.setYTypes(yStereotypes);

                    final List<Stereotype> xStereotypes = new ArrayList<Stereotype>();
                    // TogafFunction on Interface is the only X type.
                    xStereotypes.add(extensions.getStereotype("MAFCore", "TogafFunction", MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                            .getMetamodelService().getMetamodel().getMClass(Interface.class)));
                    generator.setXTypes(xStereotypes);

                    final List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();
                    // trace is looked up in ModelerModule rather than MAFCore; it is the only link
                    // stereotype for this matrix.
                    linkStereotypes.add(extensions.getStereotype("ModelerModule", "trace", MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                            .getMetamodelService().getMetamodel().getMClass(Dependency.class)));
                    generator.setLinkTypes(linkStereotypes);

                    // The dialog's keep-connected choice is passed to the generator. The path
                    // reaches openURL only if generation returns without throwing.
                    generator.generateExcelMatrix(matrix_file, view.keepConnectedElements());
                    BareBonesBrowserLaunch.openURL(matrix_file.getAbsolutePath());
                }
            }

        } catch (final Exception e) {

            // Any failure from the dialog, generation or launch ends here; it is printed and shown
            // to the user in an error dialog.
            e.printStackTrace();
            // Only e.toString() is shown, so the user sees the exception class and message, not
            // the stack trace.
            MessageDialog.openError(Display.getDefault().getActiveShell(),
                    GeneratorMessages.getString("Ui.ErrorTitle"), e.toString());

        }
    }

    @Override
    public boolean accept(final List<MObject> selectedElements, final IModule module) {
        // A null or empty selection returns false. Only the first element is inspected, so a
        // multi-selection whose first item is a package is accepted.
        if ((selectedElements != null) && (selectedElements.size() > 0)) {
            final ModelElement selected = (ModelElement) selectedElements.get(0);

            if (selected instanceof org.modelio.metamodel.uml.statik.Package) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isActiveFor(final List<MObject> selectedElements, final IModule module) {
        // This returns true for any selection, including null, so the package test lives only in
        // accept.
        return true;
    }
}
