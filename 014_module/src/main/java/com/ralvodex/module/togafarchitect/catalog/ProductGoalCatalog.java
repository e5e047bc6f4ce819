/*
 * Generates a document from the "GoalCatalog" template. The user picks an output path and target
 * in a dialog titled "Driver - Goal - Objective Catalog". The bundled jar is then installed into
 * DocumentPublisherProxy and activated on the chosen model roots. accept enables the command only
 * when the first selected element is a package.
 */
package com.ralvodex.module.togafarchitect.catalog;

import com.ralvodex.module.togaf.catalog.dialog.CatalogPackagingDialog;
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
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ProductGoalCatalog extends DefaultModuleCommandHandler{

	@Override
    public void actionPerformed(List<MObject> list, IModule module) {
    	
		// The missing-publisher case is reported with a localized error and ends the command.
		if (!DocumentPublisherProxy.hasDocumentPublisher()){
			MessageDialog.openError(Display.getDefault().getActiveShell(), GeneratorMessages.getString("Ui.ErrorTitle"), GeneratorMessages.getString("Info.DocumentPublisherMissing"));
    	}else {
			Shell rootShell = Display.getDefault().getActiveShell();
			if(rootShell == null){
				rootShell = Display.getDefault().getActiveShell();
			}
	    	CatalogPackagingDialog dialogue = new CatalogPackagingDialog(rootShell, "Driver - Goal - Objective Catalog");
			// The rest runs only after OK; otherwise the command does nothing.
			if(dialogue.open() == Window.OK){
				DocumentPublisherProxy docPubliProxy = new DocumentPublisherProxy();
				String language = TogafArchitectModule.getInstance().getModuleContext().getModelioContext().getLanguage();
				// The template language is either "fr" or "en"; every other UI language, such as
				// "it", falls back to "en".
				if(!language.equals("fr")){
					language = "en";
				}
				// The jar path is res/generated/doctemplates/GoalCatalog.jar under the module
				// resources path. It is installed before activateTemplate names "GoalCatalog".
				File sourceTemplate = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates/GoalCatalog.jar").toFile();
				docPubliProxy.installTemplate(sourceTemplate);
				List<ModelElement> selectedElems = new ArrayList<>();
				// A selected package is the sole root. Otherwise the roots come from getModel() of
				// the Project that getRoot returns for the first element.
				if(list.size() > 0 && list.get(0) instanceof Package){
					selectedElems.add((Package)list.get(0));
				}else{
					selectedElems.addAll(((Project)TogafArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().getRoot(list.get(0))).getModel());
				}
				docPubliProxy.activateTemplate("GoalCatalog", language, dialogue.getFilePath(), selectedElems, dialogue.getTarget());
			}
    	}
    }


	/**
	 * Returns true only for a Package as first element; null or empty input returns false, and
	 * other elements are not checked.
	 */
	@Override
    public boolean accept(List<MObject> elements, IModule module) {
        
		if(elements != null && elements.size() > 0)
		{
			ModelElement elem = (ModelElement) elements.get(0);
			if(elem instanceof Package){
				return true;
			}
		}
        return false;
    }


	/**
	 * Constant true, so the command is shown regardless of selection.
	 */
	@Override
	public boolean isActiveFor(List<MObject> elements, IModule module) {
		return true;
	}


}
