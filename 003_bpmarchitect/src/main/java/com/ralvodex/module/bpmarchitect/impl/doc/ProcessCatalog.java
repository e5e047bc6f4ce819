/*
 * Command handler that builds a process catalog from a selected package using the Document
 * Publisher. accept allows a selection whose first element is a Package. actionPerformed reports
 * an error if the publisher is absent. Otherwise it shows a packaging dialog titled
 * "ProcessCatalog", installs BPM.jar from the module resources and activates the "BPM" template.
 * It passes the chosen language, the file path and target from the dialog, and the elements to
 * publish.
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

public class ProcessCatalog extends DefaultModuleCommandHandler {
	
	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // The publisher is checked before any dialog opens, so a missing publisher costs the user
        // only one error message.
        if(!DocumentPublisherProxy.hasDocumentPublisher()) {
            MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), Messages.getString("Info.DocumentPublisherMissing"));
        }else {

            Shell rootShell = Display.getDefault().getActiveShell();
            if(rootShell == null)
                rootShell = Display.getDefault().getActiveShell();
    		
        	CatalogPackagingDialog dialog = new CatalogPackagingDialog(rootShell, "ProcessCatalog");
    		// Cancelling the dialog leaves templates and model untouched.
    		if(dialog.open() == Window.OK) {
    		    DocumentPublisherProxy proxy = new DocumentPublisherProxy();
    	      	String lang = BPMArchitectModule.getInstance().getModuleContext().getModelioContext().getLanguage();
    	      	
    	      	// The template language is limited to "fr" or "en"; for example "es" becomes "en".
    	      	if(!lang.equals("fr"))
    	      		lang = "en";
    	      	
    	      	File file = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates/BPM.jar").toFile();
                // Installing the jar precedes activation, and it is repeated on every run.
                proxy.installTemplate(file);
                ArrayList<ModelElement> list = new ArrayList<ModelElement>();
                
                // Publishes just the selected Package when there is one. Otherwise it publishes
                // every model of the Project that owns the first selected element.
                if(selectedElements.size() > 0 && (selectedElements.get(0) instanceof org.modelio.metamodel.uml.statik.Package)) {
                	list.add((org.modelio.metamodel.uml.statik.Package) selectedElements.get(0));
                }else {
                	list.addAll(((Project) BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().getRoot(selectedElements.get(0))).getModel());
                }
                proxy.activateTemplate("BPM", lang, dialog.getFilePath(), list, dialog.getTarget());
    		}
    	}
	}
	
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// Looks only at the first selected element. An empty or null selection yields false.
		if (selectedElements!=null && selectedElements.size()>0) {
			ModelElement elem = (ModelElement)selectedElements.get(0);
			if (elem instanceof org.modelio.metamodel.uml.statik.Package) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isActiveFor(List<MObject> selection, IModule module) {
		return true;
	}
}
