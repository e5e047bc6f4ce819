/*
 * Creates a new publisher document inside the selected name space and then navigates to it. accept
 * filters the selection, and actionPerformed calls createDocument, which builds a DocumentModel
 * with no existing artifact. The DocumentManager may decline the creation, which yields null;
 * otherwise the model is saved and committed in one transaction. The template name starts empty
 * and only changes through setDefaultTemplateName, so that setter must be called before the
 * command runs to have any effect.
 */
package com.ralvodex.module.documentpublisher.impl.commands;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.package_.DocumentPublisherDocumentFolder;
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

public class CreateDocument extends DefaultModuleCommandHandler {
    /**
     * Copied into every new DocumentModel; it stays empty unless the setter is called.
     */
    private String defaultTemplateName = "";

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // The base class's scope check applies only when scopes are defined; with none, only the
        // checks below decide.
        if (getScopes() != null) {
            if (!super.accept(selectedElements, module))
                return false;
        }

        // Multiple or empty selections are refused, since the document needs a single owner.
        if (selectedElements.size() != 1) {
            return false;
        }

        MObject selected = selectedElements.get(0);

        // An Artifact or Package passes only with the matching document or document-folder
        // stereotype; other element types are checked below.
        if (selected instanceof Artifact) {
            if (!((Artifact) selected).isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT)) {
                return false;
            }
        }
        if (selected instanceof org.modelio.metamodel.uml.statik.Package) {
            if (!((org.modelio.metamodel.uml.statik.Package) selected).isStereotyped(DocumentPublisherDocumentFolder.MdaTypes.STEREOTYPE_ELT)) {
                return false;
            }
        }

        // The document is created in the selected element, which must be a name space.
        return selected instanceof NameSpace;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module)) {
            return false;
        }

        return true;
    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        Artifact newDocument;
        // This cast relies on accept having allowed only a single NameSpace.
        NameSpace selected = (NameSpace) selectedElements.get(0);
        newDocument = createDocument(selected, module);
        if (newDocument != null) {
            // Navigation happens only when creation succeeded; a declined or failed creation
            // returns null.
            module.getModuleContext().getModelioServices().getNavigationService().fireNavigate(newDocument);
        }
    }

    /**
     * @param selected
     *            the owner
     * @param module
     *            the module
     * @return the created document
     */
    public Artifact createDocument(NameSpace selected, IModule module) {
        IModelingSession session = module.getModuleContext().getModelingSession();
        try {
            // Create the document model
            DocumentModel model = new DocumentModel(null, selected);
            // The model gets no existing artifact and the selection as owner, unlike
            // EditProperties, which passes the artifact it edits.
            model.setTemplateName(defaultTemplateName);
            // Takes the GenerationPath parameter, which start sets to "doc" when it is blank.
            model.setTargetDir(module.getModuleContext().getConfiguration().getParameterValue("GenerationPath"));

            // Create the document
            if (!DocumentManager.getInstance().createDocument(model)) {
                // A false result means no transaction is opened and the model is left untouched.
                return null;
            }

            // Start transaction
            try (ITransaction t = session
                    .createTransaction(I18nMessageService.getString("documentPublisher.transaction.createDocument"))) {
                // Save the document model
                model.saveModel();

                // Commit
                t.commit();

                // The artifact is read only after saveModel and commit have run inside the
                // transaction.
                return model.getDocument();
            }
        } catch (Exception e) {
            // Any failure, including one raised before commit, is logged twice, as the exception
            // and as a localized message, and null tells actionPerformed not to navigate.
            module.getModuleContext().getLogService().error(e);
            module.getModuleContext().getLogService()
                    .error(I18nMessageService.getString("documentPublisher.error.documentCreation"));
            return null;
        }
    }

    /**
     * @return the default template name
     */
    public String getDefaultTemplateName() {
        return defaultTemplateName;
    }

    /**
     * @param defaultTemplateName
     *            the default template name
     */
    public void setDefaultTemplateName(String defaultTemplateName) {
        this.defaultTemplateName = defaultTemplateName;
    }
}
