package com.ralvodex.module.templateeditor.impl.commands;

import com.ralvodex.module.templateeditor.editor.persistence.TemplateModelPersistence;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.nio.file.Path;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.Document;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Saves a resource of the template to a file. The descriptor gives each command its resource type
 * (parameter "type", e.g. HtmlStylesheet) and file pattern (parameter "extension", e.g. *.css).
 */
public class SaveTemplateResource extends AbstractTemplateResourceSaveCommand {
    @Override
    protected boolean accept(Artifact template, IModule module) {
        return new TemplateModelPersistence().getExternDocument(template, getParameter("type")) != null;
    }

    @Override
    protected String[] getExtensions() {
        return new String[] { getParameter("extension") };
    }

    @Override
    protected Path getResourceFile(Artifact template) {
        Document document = new TemplateModelPersistence().getExternDocument(template, getParameter("type"));
        return document != null ? TemplateEditorModule.getInstance().getModuleContext().getModelioServices().getEditionService().editRichNote(document, null) : null;
    }
}
