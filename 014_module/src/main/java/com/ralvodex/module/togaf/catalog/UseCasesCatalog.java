/*
 * Modelio module command that publishes the UseCases Catalog template for a package. accept admits
 * a selection only when its first element is a UML Package. actionPerformed requires a document
 * publisher and asks the user for output settings through CatalogPackagingDialog. It installs the
 * template jar from the module resources and activates it on the selected package or on the
 * project models.
 */
package com.ralvodex.module.togaf.catalog;

import com.ralvodex.module.togaf.catalog.dialog.CatalogPackagingDialog;
import com.ralvodex.module.togafarchitect.catalog.DocumentPublisherProxy;
import com.ralvodex.module.togafarchitect.i18n.GeneratorMessages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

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
import org.modelio.vcore.smkernel.mapi.MObject;

public class UseCasesCatalog extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Checking for the publisher first means a missing one yields only an error message, with
        // no dialog and no generation.
        if (!DocumentPublisherProxy.hasDocumentPublisher()) {
            MessageDialog.openError(Display.getDefault().getActiveShell(), GeneratorMessages.getString("Ui.ErrorTitle"), 
                                    GeneratorMessages.getString("Info.DocumentPublisherMissing"));
        } else {
            Shell parent = Display.getDefault().getActiveShell();
            if (parent == null) 
                parent = Display.getDefault().getActiveShell();
            CatalogPackagingDialog dialog = new CatalogPackagingDialog(parent,"UseCases Catalog");  
            // Cancelling generates nothing.
            if (dialog.open()==Window.OK) {
                
                DocumentPublisherProxy publisher = new DocumentPublisherProxy();
                String lang = TogafArchitectModule.getInstance().getModuleContext().getModelioContext().getLanguage();
                // Only French survives; every other interface language, for example "de", is
                // turned into "en".
                if (!lang.equals("fr")) lang = "en";
                // The template jar is looked up relative to the module's resources directory.
                File template = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates/UseCasesCatalog.jar").toFile();
                publisher.installTemplate(template);
                ArrayList<ModelElement> list = new ArrayList<ModelElement>();
                // A selected Package is the sole input. In any other case the first element's root
                // is cast to Project and every element from its getModel() is added.
                if (selectedElements.size()>0 && selectedElements.get(0) instanceof org.modelio.metamodel.uml.statik.Package) 
                    list.add((org.modelio.metamodel.uml.statik.Package)selectedElements.get(0));
                else
                    list.addAll(  ((Project)TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().getRoot(selectedElements.get(0))).getModel());
                
                // The dialog's output path and target are read only after the user confirmed with
                // OK.
                publisher.activateTemplate("UseCasesCatalog", lang, dialog.getFilePath(), list, dialog.getTarget());
            }
        }
    }

    
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if(selectedElements!=null && selectedElements.size()>0) {
            // Only the first selected element decides acceptance; the others in a multi-selection
            // are ignored.
            ModelElement obj = (ModelElement) selectedElements.get(0);
            if(obj instanceof org.modelio.metamodel.uml.statik.Package)
                return true;
            else
                return false;
        }
        return false;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        return true;
    }
}
