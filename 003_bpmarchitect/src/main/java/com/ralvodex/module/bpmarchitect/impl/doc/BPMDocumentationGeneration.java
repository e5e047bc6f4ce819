/*
 * Builds a process catalogue document through the document publisher module. If no peer module
 * named "DocumentPublisher" is present, it only shows an error. Otherwise it opens
 * CatalogPackagingDialog and, once that dialog ends with OK, reads the chosen path and format from
 * it. It then picks French or English from the Modelio language, chooses a root element and passes
 * everything to DocumentPublisherProxy.activateTemplate. accept enables the command only for a
 * single selected Package.
 */
package com.ralvodex.module.bpmarchitect.impl.doc;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmarchitect.impl.doc.dialog.CatalogPackagingDialog;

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

public class BPMDocumentationGeneration extends DefaultModuleCommandHandler {


    public void actionPerformed(List<MObject> selectedElements, IModule module) {


        Shell rootShell = Display.getDefault().getActiveShell();
        if(!DocumentPublisherProxy.hasDocumentPublisher()) {
            MessageDialog.openError(rootShell,
                    Messages.getString("Ui.ErrorTitle")
                    ,Messages.getString("Info.DocumentPublisherMissing"));
        } else {
            CatalogPackagingDialog p = new CatalogPackagingDialog(rootShell,"ProcessCatalog");
            
            if(p.open()==Window.OK) {
                
                DocumentPublisherProxy pp = new DocumentPublisherProxy();
                
                String lang =   BPMArchitectModule.getInstance().getModuleContext().getModelioContext().getLanguage();
                // Any language other than "fr" falls back to "en", e.g. "de" becomes "en".
                // activateTemplate later maps these two values to Locale.FRENCH or Locale.ENGLISH.
                if(!lang.equals("fr")) {
                    lang = "en";
                }
                
                // A selected Package is documented itself. For any other first element, the first
                // model of the Project that owns it becomes the root.
                ModelElement obj = null;
                if(selectedElements.size()>0 && selectedElements.get(0) instanceof Package)
                    obj = (Package) selectedElements.get(0);
                else {
                    obj = ((Project)BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().getRoot(selectedElements.get(0))).getModel().get(0);
                }
                    

                // "BPM" becomes the document Title property, and the root's name becomes its
                // Subject. p.getTarget() is only set because the dialog ended with OK.
                pp.activateTemplate("BPMN", "BPM",lang,p.getFilePath(),obj, p.getTarget());
            }

        }



    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {

        // The command is offered only when the selection holds exactly one element and that
        // element is a Package. A null list, an empty list or several elements give false.
        if(selectedElements!=null && selectedElements.size()==1){
            ModelElement element = (ModelElement) selectedElements.get(0);
            if(element instanceof Package)
                return true;
            }
        return false;
    }

    public boolean isActiveFor(List<MObject> selectedElements,IModule module) {
        return true;
    }


}
