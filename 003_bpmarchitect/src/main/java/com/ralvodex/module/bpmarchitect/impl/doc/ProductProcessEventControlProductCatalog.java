/*
 * Command handler that publishes a catalog linking processes, events, controls and products for a
 * selected package. The work goes through the Document Publisher. accept lets the command run when
 * the first selected element is a Package. actionPerformed verifies the publisher, then collects
 * the output file path and target from a packaging dialog. It installs the
 * ProcessEventControlProductCatalog.jar template from the module resources and activates the
 * template of the same name on the selected package. When the first element is not a Package, it
 * activates it on the owning project's models instead.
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

public class ProductProcessEventControlProductCatalog extends DefaultModuleCommandHandler {
	
	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // If no Document Publisher is available, an error dialog is the only effect.
        if(!DocumentPublisherProxy.hasDocumentPublisher()) {
            MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), Messages.getString("Info.DocumentPublisherMissing"));
        }else {

            Shell rootShell = Display.getDefault().getActiveShell();
            if(rootShell == null)
                rootShell = Display.getDefault().getActiveShell();
    		
        	CatalogPackagingDialog dialog = new CatalogPackagingDialog(rootShell, "Process - Event - Control - Product Catalog");
    		// Only an OK from the dialog continues; a cancel ends the command quietly.
    		if(dialog.open() == Window.OK) {
    		    DocumentPublisherProxy proxy = new DocumentPublisherProxy();
    	      	String lang = BPMArchitectModule.getInstance().getModuleContext().getModelioContext().getLanguage();
    	      	
    	      	// Output is French only when Modelio runs in "fr". Every other language, such as
    	      	// "it", yields "en".
    	      	if(!lang.equals("fr"))
    	      		lang = "en";
    	      	
    	      	File file = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates/ProcessEventControlProductCatalog.jar").toFile();
                // The jar is installed on each run, before the template is activated by the name
                // used in the activateTemplate call below.
                proxy.installTemplate(file);
                ArrayList<ModelElement> list = new ArrayList<ModelElement>();
                
                // The list of roots holds either the single selected Package or all models of the
                // Project that contains the first selected element.
                if(selectedElements.size() > 0 && (selectedElements.get(0) instanceof org.modelio.metamodel.uml.statik.Package)) {
                	list.add((org.modelio.metamodel.uml.statik.Package) selectedElements.get(0));
                }else {
                	list.addAll(((Project) BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().getRoot(selectedElements.get(0))).getModel());
                }
                proxy.activateTemplate("ProcessEventControlProductCatalog", lang, dialog.getFilePath(), list, dialog.getTarget());
    		}
    	}
	}
	
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// The decision depends only on the first selected element being a Package. An empty or
		// null selection returns false.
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
