/*
 * Command handler that publishes BPM documentation for a selected package through the Document
 * Publisher. accept enables it only when the first selected element is a Package. actionPerformed
 * then checks that the publisher is present and asks the user for an output path and target in a
 * packaging dialog. It installs the BPM template jar from the module resources and activates that
 * template on the chosen model elements.
 */
package com.ralvodex.module.bpmarchitect.impl.doc;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmarchitect.impl.doc.dialog.CatalogPackagingDialog;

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

public class BPMDocumentation extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Without the Document Publisher nothing can run the template, so the user only gets an
        // error dialog and the command stops.
        if (!DocumentPublisherProxy.hasDocumentPublisher()) {
            MessageDialog.openError(
                    Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), Messages.getString("Info.DocumentPublisherMissing"));
        } else {
            Shell rootShell = Display.getDefault().getActiveShell();
            if (rootShell == null) {
                rootShell = Display.getDefault().getActiveShell();
            }

            CatalogPackagingDialog dialog = new CatalogPackagingDialog(rootShell, "BPM Documentation");
            // Any result other than OK, such as a cancel, ends the command without installing or
            // activating a template.
            if (dialog.open() == Window.OK) {
                DocumentPublisherProxy proxy = new DocumentPublisherProxy();
                String lang = BPMArchitectModule.getInstance().getModuleContext().getModelioContext().getLanguage();

                // Only French or English output is produced: any other Modelio language, for
                // example "de", falls back to "en".
                if (!lang.equals("fr"))
                    lang = "en";

                File file = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates/BPM.jar").toFile();
                // The jar is installed on every run, before the template is activated under the
                // name "BPM".
                proxy.installTemplate(file);
                ArrayList<ModelElement> list = new ArrayList<ModelElement>();

                // A selected Package becomes the only publication root. Otherwise the root Project
                // of the first selected element is looked up and all of its models are published.
                if(selectedElements.size() > 0 && (selectedElements.get(0) instanceof org.modelio.metamodel.uml.statik.Package)) {
                    list.add((org.modelio.metamodel.uml.statik.Package) selectedElements.get(0));
                }else {
                    list.addAll(((Project) BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().getRoot(selectedElements.get(0))).getModel());
                }
                proxy.activateTemplate("BPM", lang, dialog.getFilePath(), list, dialog.getTarget());
            }
        }
    }

    /**
     * Only the first element is inspected. Further selected elements neither change the result nor
     * get published.
     */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (selectedElements != null && selectedElements.size() > 0) {
            ModelElement elem = (ModelElement) selectedElements.get(0);
            if (elem instanceof org.modelio.metamodel.uml.statik.Package) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never disables the command for a selection; the Package check is left to accept.
     */
    @Override
    public boolean isActiveFor(List<MObject> selection, IModule module) {
        return true;
    }
}
