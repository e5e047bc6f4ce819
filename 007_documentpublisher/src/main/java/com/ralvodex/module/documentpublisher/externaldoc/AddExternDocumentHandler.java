/*
 * Attaches an external-document note, described through EditExternalDocumentDialog, to each
 * selected model element. actionPerformed opens the dialog read-only when any selection is not
 * modifiable, and on OK creates all notes through createExternDocument inside one transaction.
 */
package com.ralvodex.module.documentpublisher.externaldoc;

import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.vcore.smkernel.mapi.MObject;

public class AddExternDocumentHandler extends DefaultModuleCommandHandler {
    @Override
    public void actionPerformed(final List<MObject> selectedElements, IModule module) {
        // Find if one element is not modifiable
        boolean consultMode = false;
        for (MObject element : selectedElements) {
            if (!element.getStatus().isModifiable()) {
                consultMode = true;
                break;
            }
        }

        EditExternalDocumentModel model = new EditExternalDocumentModel();
        EditExternalDocumentDialog dialog = new EditExternalDocumentDialog(Display.getCurrent().getActiveShell(), model, consultMode);
        if (dialog.open() == Window.OK) {
            IModelingSession session = module.getModuleContext().getModelingSession();

            // The transaction is committed only after the loop; any exception, including
            // ExtensionNotFoundException when the ModelerModule profile is missing, is logged and
            // the commit is skipped.
            try (ITransaction transaction = session.createTransaction("Add Extern Document")) {
                for (MObject element : selectedElements) {
                    // Selected objects that are not ModelElements are skipped without notice.
                    if (element instanceof ModelElement) {
                        createExternDocument((ModelElement) element, model.getDocument(), session.getModel());
                    }
                }
                transaction.commit();
            } catch (Exception e) {
                module.getModuleContext().getLogService().error(e);
            }
        }

    }
    
    /**
     * 
     * @param proprietaire element with the note attached
     * @param document external document description 
     * @param iUmlModel the model (used to instantiate the note)
     * @return the note 
     * @throws ExtensionNotFoundException if the profile ModelerModule can't be found
     */
    public static Note createExternDocument(ModelElement proprietaire, ExternalDocument document, IUmlModel iUmlModel) throws ExtensionNotFoundException {
    	Note note;
        // The note has the "description" type of the ModelerModule profile and its content is the
        // file name or URL; the label goes into the LinkLabel tag.
        note = iUmlModel.createNote("ModelerModule", "description", proprietaire, document.getFilename());
        note.setMimeType("text/plain");
        note.addStereotype("ModelerModule", "ExternalDocument");
        note.putTagValue("ModelerModule", "ExternalDocument", "LinkLabel", document.getLabel());
        // The isLink tagged value acts as a flag: it is present when the document is a link and
        // removed otherwise, and the isTagged check avoids adding a second one.
        if (document.isLink()) {
            if (! note.isTagged("ModelerModule", "ExternalDocument", "isLink")) {
                iUmlModel.createTaggedValue("ModelerModule", "isLink", note);
            }
        } else {
            note.removeTags("ModelerModule", "ExternalDocument", "isLink");
        }
        
        return note;
    }
    
}
