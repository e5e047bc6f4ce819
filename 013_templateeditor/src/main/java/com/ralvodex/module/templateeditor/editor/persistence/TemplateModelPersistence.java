package com.ralvodex.module.templateeditor.editor.persistence;

import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.IOException;
import java.nio.file.Path;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Document;
import org.modelio.metamodel.uml.infrastructure.ResourceType;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * The resource files of a template artifact (style sheets, HTML structure, macros), kept as its
 * external documents of the template editor's resource types.
 */
public class TemplateModelPersistence {
    private static final String MODULE_NAME = "TemplateEditor";

    /**
     * Attaches the file to the template as its external document of that type: the document is
     * made, or its content is replaced.
     * @param compatibilityTag the tag of the format the resource is for (null for any format).
     */
    public void synchronizeResourceFile(Artifact template, String compatibilityTag, String docTypeName, String mimeType, Path file, IModelingSession session) throws ExtensionNotFoundException, IOException {
        Document document = getExternDocument(template, docTypeName);
        if (document == null) {
            document = session.getModel().createExternDocument(MODULE_NAME, docTypeName, template, mimeType, file);
        } else {
            TemplateEditorModule.getInstance().getModuleContext().getModelioServices().getEditionService().setDocumentContent(document, file);
        }
        document.setName(file.getFileName().toString());
    }

    /**
     * @return true when the template bears the tag of that format (always for no tag).
     */
    public boolean isCompatible(Artifact template, String compatibilityTag) {
        return compatibilityTag == null || template.isTagged(MODULE_NAME, compatibilityTag);
    }

    /**
     * @return the template's external document of that type, or null.
     */
    public Document getExternDocument(Artifact template, String docTypeName) {
        for (Document doc : template.getAttached(Document.class)) {
            ResourceType type = doc.getType();
            if (type != null && docTypeName.equals(type.getName()) && type.getModule() != null && MODULE_NAME.equals(type.getModule().getName())) {
                return doc;
            }
        }
        return null;
    }
}
