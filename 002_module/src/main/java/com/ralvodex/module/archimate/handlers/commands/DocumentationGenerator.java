/*
 * Runs a module command that generates documentation for the selected model elements through a
 * document publisher. It first checks that a publisher is available. It then opens a packaging
 * dialog that offers the detailed variant, an output path and a target. On OK it installs the
 * template jar from the module resources and activates it with the selected ModelElements and a
 * language. The base template name and whether a detailed variant exists come from the command's
 * parameters.
 */
package com.ralvodex.module.archimate.handlers.commands;

import com.ralvodex.module.archimatearchitect.documentations.DocumentPublisherProxy;
import com.ralvodex.module.archimate.documentations.dialog.CatalogPackagingDialog;
import com.ralvodex.module.archimatearchitect.i18n.Messages;
import com.ralvodex.module.archimatearchitect.impl.ArchiMateArchitectModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Handler for the documentation generation action.
 * <p>
 * It is configured with 2 parameters:
 * <ul>
 * <li><code>plant</code> which is the name of the documentation template.</li>
 * <li><code>detailled</code> which is true if a detailled template is available.</li>
 * </ul>
 */
public class DocumentationGenerator extends DefaultModuleCommandHandler {

    /**
     * Parameter key for the base template name; this one value gives both the jar file name and
     * the name passed to activateTemplate.
     */
    private static final String PROPERTY_TEMPLATE = "plant";
    private static final String DETAILLED = "detailled";

    /**
     * Default Constructor
     */
    public DocumentationGenerator() {
    }
    
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        Shell rootShell = Display.getDefault().getActiveShell();
        // With no publisher there is nothing to generate, so an error is shown and the method
        // returns before any dialog opens.
        if ( !DocumentPublisherProxy.hasDocumentPublisher()) {
            MessageDialog.openError(rootShell, 
                                    Messages.getString("Ui.ErrorTitle"),
                                    Messages.getString("Info.DocumentPublisherMissing"));
            return;
        }
        
        // Save source name before opening the dialog
        final String fileName = selectedElements.get(0).getName();

        String templateName = getParameter(PROPERTY_TEMPLATE);
        // Only the exact string "true" enables the detailed option; a missing parameter gives
        // null, which equals() turns into false.
        boolean haveDetailled = "true".equals(getParameter(DETAILLED));

        // Open Dialog setup
        CatalogPackagingDialog dialog = new CatalogPackagingDialog(rootShell, fileName, haveDetailled);

        if (dialog.open() == Window.OK) {

            DocumentPublisherProxy proxy = new DocumentPublisherProxy();

            if (dialog.isDetailled()) {
                // Example: base name "catalog" with detailed chosen becomes "catalog_detailled",
                // so the jar resolved below is res/generated/doctemplates/catalog_detailled.jar.
                templateName = templateName + "_detailled";
            }
            File template = module.getModuleContext().getConfiguration().getModuleResourcesPath()
                    .resolve("res/generated/doctemplates/" + templateName + ".jar").toFile();

            // The template jar is installed before activateTemplate refers to it by name.
            proxy.installTemplate(template);
            List<ModelElement> targets = new ArrayList<>();
            for (MObject selection : selectedElements) {
                // Selected objects that are not ModelElements are skipped, so the target list can
                // end up empty.
                if (selection instanceof ModelElement) {
                    targets.add((ModelElement)selection);
                }
            }
            // Only French and English documentation are supported
            String lang = ArchiMateArchitectModule.getInstance().getModuleContext().getModelioContext().getLanguage();
            // Any language other than "fr", for example "de", falls back to "en".
            if (!lang.equals("fr")) {
                lang = "en";
            }
            proxy.activateTemplate(templateName, 
                                   lang, 
                                   dialog.getFilePath(),
                                   targets, 
                                   dialog.getTarget());
        }
    }
    
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Adds no condition of its own and accepts exactly what the default handler accepts.
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        return true;
    }
}
