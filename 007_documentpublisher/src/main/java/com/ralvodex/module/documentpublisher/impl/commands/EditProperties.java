/*
 * Opens the edition dialog for one existing publisher document and saves the edited model in a
 * transaction when the dialog is confirmed. accept requires a single stereotyped Artifact,
 * isActiveFor also disables the command while the DocumentManager reports the document as opened,
 * and actionPerformed builds a DocumentModel from the artifact and its owner.
 */
package com.ralvodex.module.documentpublisher.impl.commands;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.document.DocumentManager;
import com.ralvodex.module.documentpublisher.document.models.DocumentModel;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class EditProperties extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // The base class's scope check applies only when scopes are defined.
        if (getScopes() != null) {
            if (!super.accept(selectedElements, module))
                return false;
        }

        // Any selected Artifact without the document stereotype rejects the whole selection; other
        // element types are rejected below.
        for (MObject selected : selectedElements) {
            if (selected instanceof Artifact) {
                if (!((Artifact) selected).isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT)) {
                    return false;
                }
            }
        }
        // Exactly one element must be selected, and it must be an Artifact.
        return selectedElements.size() == 1 && selectedElements.get(0) instanceof Artifact;
    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModelingSession session = module.getModuleContext().getModelingSession();
        Artifact document = (Artifact) selectedElements.get(0);
        try {
            // Create the document model
            DocumentModel model = new DocumentModel(document, (NameSpace) document.getOwner());

            // Show edition dialog
            if (DocumentManager.getInstance().editDocument(model)) {
                // Start Transaction
                try (ITransaction t = session
                        .createTransaction(I18nMessageService.getString("documentPublisher.transaction.editDocument"))) {
                    // Save model
                    model.saveModel();

                    // Commit
                    t.commit();
                }
            }
        } catch (Exception e) {
            // Failures are only logged; nothing is shown to the user.
            module.getModuleContext().getLogService().error(e);
        }
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }

        // Only the first element is read, in line with accept's rule of one selected element.
        Artifact document = (Artifact) selectedElements.get(0);
        // Disabled if the document is opened
        return !DocumentManager.getInstance().isOpened(document);
    }
}
