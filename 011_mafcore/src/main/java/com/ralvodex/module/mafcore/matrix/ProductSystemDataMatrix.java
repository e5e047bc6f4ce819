/*
 * Builds a Modelio module command that produces a matrix relating application and system
 * components to BusinessEntity classes through IOFlow dependencies. accept enables it only when
 * the first selected element is a UML package. actionPerformed asks for a target file with a
 * MatrixPackagingDialog and resolves overwriting. It configures a new MatrixGenerator with twelve
 * component stereotypes as Y types, BusinessEntity as the only X type and IOFlow as the only link
 * type. It then generates into the file and hands its absolute path to BareBonesBrowserLaunch. The
 * component set here is the same twelve stereotypes that ProductRoleSystemMatrix uses as X types,
 * placed on the Y side instead.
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
import org.modelio.vcore.smkernel.mapi.MObject;

public class ProductSystemDataMatrix extends DefaultModuleCommandHandler {


    public void actionPerformed(final List<MObject> selectedElements, final IModule module) {

        // Obtained before the try, so an exception from this chain bypasses the catch and its
        // error dialog.
        final IMetamodelExtensions extensions = MAFCoreModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions();

        try {
            // The title string is reused as the generator name; a rename must touch both.
            final MatrixPackagingDialog view = new MatrixPackagingDialog(Display.getDefault().getActiveShell(), "System - Data Matrix");

            // Select the matrix file location
            if (view.open() == Window.OK) {
                // If the dialog does not return OK, nothing below runs and no message appears.
                final File matrix_file = new File(view.getFilePath());

                // Confirmation en cas d'écrasement et vérification des droits
                // en écriture sur le fichier cible
                boolean isToPackage = true;
                // For an existing writable file, the user's yes/no answer decides. For an existing
                // unwritable file, an error is shown and isToPackage is forced to false. For a
                // path with no file, isToPackage stays true.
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
                    generator.setName("System - Data Matrix");

                    final List<Stereotype> yStereotypes = new ArrayList<Stereotype>();
                    // All twelve Y stereotypes are MAFCore stereotypes resolved on the Component
                    // metaclass. The ArrayList keeps this order when passed to setYTypes.
                    yStereotypes.add(extensions.getStereotype("MAFCore", "DataBaseApplicationComponent", MAFCoreModule.getInstance().getModuleContext()
                            .getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
                    yStereotypes.add(extensions.getStereotype("MAFCore", "SystemApplicationComponent", MAFCoreModule.getInstance().getModuleContext()
                            .getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
                    // The enterprise-system, application and system-federation stereotypes are
                    // mixed into the same flat list as the application-component kinds.
                    yStereotypes.add(extensions.getStereotype("MAFCore", "TogafEnterpriseSystem", MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                            .getMetamodelService().getMetamodel().getMClass(Component.class)));
                    yStereotypes.add(extensions.getStereotype("MAFCore", "TogafApplication", MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                            .getMetamodelService().getMetamodel().getMClass(Component.class)));
                    yStereotypes.add(extensions.getStereotype("MAFCore", "TogafSystemFederation", MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                            .getMetamodelService().getMetamodel().getMClass(Component.class)));
                    yStereotypes.add(extensions.getStereotype("MAFCore", "ServiceApplicationComponent", MAFCoreModule.getInstance().getModuleContext()
                            .getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
                    yStereotypes.add(extensions.getStereotype("MAFCore", "EntityApplicationComponent", MAFCoreModule.getInstance().getModuleContext()
                            .getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
                    yStereotypes.add(extensions.getStereotype("MAFCore", "InteractionApplicationComponent", MAFCoreModule.getInstance().getModuleContext()
                            .getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
                    yStereotypes.add(extensions.getStereotype("MAFCore", "IntermediaryApplicationComponent", MAFCoreModule.getInstance().getModuleContext()
                            .getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
                    yStereotypes.add(extensions.getStereotype("MAFCore", "ProcessApplicationComponent", MAFCoreModule.getInstance().getModuleContext()
                            .getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
                    yStereotypes.add(extensions.getStereotype("MAFCore", "UtilityApplicationComponent", MAFCoreModule.getInstance().getModuleContext()
                            .getModelioServices().getMetamodelService().getMetamodel().getMClass(Component.class)));
                    // This is the twelfth and last Y entry; adding a component kind here does not
                    // change ProductRoleSystemMatrix, which builds its own list.
                    yStereotypes.add(extensions.getStereotype("MAFCore", "PublicApplicationComponent", MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                            .getMetamodelService().getMetamodel().getMClass(Component.class)));
                    generator.setYTypes(yStereotypes);

                    final List<Stereotype> xStereotypes = new ArrayList<Stereotype>();
                    // BusinessEntity on UML Class is the only X type, the axis opposite to its Y
                    // placement in ProductDataEntityBusinessFunctionMatrix.
                    xStereotypes.add(extensions.getStereotype("MAFCore", "BusinessEntity", MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                            .getMetamodelService().getMetamodel().getMClass(org.modelio.metamodel.uml.statik.Class.class)));
                    generator.setXTypes(xStereotypes);

                    final List<Stereotype> linkStereotypes = new ArrayList<Stereotype>();
                    // IOFlow from MAFCore on Dependency is the only link stereotype here; trace
                    // and TogafConsumes are not included.
                    linkStereotypes.add(extensions.getStereotype("MAFCore", "IOFlow", MAFCoreModule.getInstance().getModuleContext().getModelioServices()
                            .getMetamodelService().getMetamodel().getMClass(Dependency.class)));
                    generator.setLinkTypes(linkStereotypes);

                    // Generation receives the dialog's keep-connected choice. openURL is reached
                    // only when generation returns without an exception.
                    generator.generateExcelMatrix(matrix_file, view.keepConnectedElements());
                    BareBonesBrowserLaunch.openURL(matrix_file.getAbsolutePath());
                }
            }

        } catch (final Exception e) {

            // Any failure from the dialog, generation or launch ends here; it is printed and
            // reported to the user.
            e.printStackTrace();
            // The message is e.toString(), which gives the exception class and message; the stack
            // trace goes only to standard error.
            MessageDialog.openError(Display.getDefault().getActiveShell(),
                    GeneratorMessages.getString("Ui.ErrorTitle"), e.toString());

        }

    }

    @Override
    public boolean accept(final List<MObject> selectedElements, final IModule module) {
        // A null or empty selection returns false, and only the first element is tested.
        if ((selectedElements != null) && (selectedElements.size() > 0)) {
            final ModelElement selected = (ModelElement) selectedElements.get(0);

            // Any UML Package is accepted regardless of stereotype.
            if (selected instanceof org.modelio.metamodel.uml.statik.Package) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isActiveFor(final List<MObject> selectedElements, final IModule module) {
        // This is true for any input, so accept alone decides whether a selection is suitable.
        return true;
    }
}
