/*
 * Imports an edited Word document back into the model through the document publisher. It needs the
 * same "DocumentPublisher" peer as the generation command and shows an error without it. Otherwise
 * it asks for a .docx file, starting in the project folder, and hands the chosen file to
 * DocumentPublisherProxy.reverse. Cancelling the file chooser ends the command without any call to
 * the publisher.
 */
package com.ralvodex.module.bpmarchitect.impl.doc;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class BPMDocumentationReverse extends DefaultModuleCommandHandler{

    public boolean isActiveFor(List<MObject> selectedElements,IModule module) {
        return true;
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // This uses the same acceptance rule as generation: exactly one selected element, and it
        // must be a Package.
        if(selectedElements!=null && selectedElements.size()==1){
            ModelElement element = (ModelElement) selectedElements.get(0);
            if(element instanceof Package)
                return true;
            }
        return false;

    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        Shell rootShell = Display.getDefault().getActiveShell();
        if(!DocumentPublisherProxy.hasDocumentPublisher()) {
            MessageDialog.openError(rootShell,
                    Messages.getString("Ui.ErrorTitle")
                    ,Messages.getString("Info.DocumentPublisherMissing"));
        } else {

            // The proxy looks up the publisher peer in its constructor. It is created only after
            // hasDocumentPublisher has confirmed that the peer exists.
            DocumentPublisherProxy pp = new DocumentPublisherProxy();
            // This is a modal open dialog filtered to *.docx files and starting in the project's
            // directory.
            FileDialog dialog = new FileDialog(rootShell, SWT.APPLICATION_MODAL | SWT.OPEN);
            dialog.setFilterNames(new String[] { "MS Word (*.docx)" });
            dialog.setFilterExtensions(new String[] { "*.docx" });
            dialog.setFilterPath(BPMArchitectModule.getInstance().getModuleContext().getProjectStructure().getPath().toString()); 
            dialog.setText(Messages.getString("Ui.DocumentReverseDialog.Title"));
            // FileDialog.open returns null when the user cancels, so no reverse is attempted.
            String result = dialog.open();
            if(result!=null)
                pp.reverse(new File(result));
        }





    }

}
