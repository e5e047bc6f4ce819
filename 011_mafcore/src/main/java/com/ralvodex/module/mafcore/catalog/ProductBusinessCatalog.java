/*
 * Command handler that generates the business service and function catalog document through the
 * DocumentPublisher module. actionPerformed stops with an error if that module is absent,
 * otherwise asks for an output path and format in a CatalogPackagingDialog. It then installs
 * BusinessCatalog.jar from this module's resources and activates it on one DocumentPublisherProxy,
 * install first. The elements passed are either the selected package or the model roots of the
 * selection's project. accept enables the command only for a selection whose first element is a
 * Package, while isActiveFor shows it for every selection.
 */
package com.ralvodex.module.mafcore.catalog;

import com.ralvodex.module.mafcore.catalog.dialog.CatalogPackagingDialog;
import com.ralvodex.module.mafcore.i18n.GeneratorMessages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Product Business Catalog.
 */
public class ProductBusinessCatalog extends DefaultModuleCommandHandler {

    /**
     * @see org.modelio.api.module.command.IModuleCommandHandler#actionPerformed(java.util.List, org.modelio.api.module.IModule)
     */
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Without the DocumentPublisher peer module nothing can be generated, so the user gets an
        // error and the method returns before any dialog opens.
        if (!DocumentPublisherProxy.hasDocumentPublisher()) {
            MessageDialog.openError(Display.getDefault().getActiveShell(), GeneratorMessages.getString("Ui.ErrorTitle"), GeneratorMessages
                    .getString("Info.DocumentPublisherMissing"));
            return;
        }
        Shell rootShell = Display.getDefault().getActiveShell();
        if (rootShell == null) {
            rootShell = Display.getDefault().getActiveShell();
        }
        // Open window, go on only when it was confirmed
        CatalogPackagingDialog dlg = new CatalogPackagingDialog(rootShell, "BusinessService - Function Catalog");
        // JFace returns OK only when the dialog is confirmed. On cancel, no template is
        // installed and no document is generated.
        if (dlg.open() != Window.OK) {
            return;
        }
        
        
        // Instanciate document publisher proxy
        DocumentPublisherProxy prox = new DocumentPublisherProxy();
        // Generate a part of the report using the template activation
        String language = MAFCoreModule.getInstance().getModuleContext().getModelioContext().getLanguage();
        // Only French is kept as is, and every other UI language falls back to English: "es"
        // becomes "en". The proxy then picks Locale.ENGLISH and the English style for it.
        if (!language.equals("fr"))
            language = "en";
        
        // Install template before activating it.
        File templateFile = module.getModuleContext().getConfiguration().getModuleResourcesPath()
        		.resolve("res/generated/doctemplates/BusinessCatalog.jar").toFile();
        // Install template file
        prox.installTemplate(templateFile);

        // These elements are the input of the generated document, and the proxy uses the first
        // one's name in the document Subject.
        ArrayList<ModelElement> list=new ArrayList<ModelElement>();

        // Only the first selected element is used: a selected package is passed alone, and any
        // further selected elements are ignored.
        if (((selectedElements.size() > 0) && (selectedElements.get(0) instanceof Package))) {
        	list.add((Package)selectedElements.get(0));
        }
        else{
            // When the first element is not a Package, the whole project is covered: its root is
            // looked up from that element and all its model roots are passed.
            Project project=	(Project)MAFCoreModule.getInstance().getModuleContext().getModelingSession().getModel().getRoot(selectedElements.get(0));
            list.addAll(project.getModel());
        }              
        
        // The template name must match the one inside the jar installed above. Path and format
        // come from the confirmed dialog, and generation errors are shown by the proxy rather than
        // thrown here.
        prox.activateTemplate("BusinessCatalog", language, dlg.getFilePath(), list, dlg.getTarget());
    }

    /**
     * @see org.modelio.api.module.command.IModuleCommandHandler#accept(java.util.List, org.modelio.api.module.IModule)
     */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Enables the command only when the selection is non-null and non-empty and its first
        // element is a Package, so an empty selection yields false.
        if ((selectedElements != null) && (selectedElements.size() > 0)) {
            ModelElement elt = (ModelElement) selectedElements.get(0);
            if (elt instanceof Package) {
               return true;
            }
        }
        return false;
    }

    /**
     * @see org.modelio.api.module.command.IModuleCommandHandler#isActiveFor(java.util.List, org.modelio.api.module.IModule)
     */
    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // Visibility does not depend on the selection; whether the command can run is decided by
        // accept alone.
        return true;
    }
}
