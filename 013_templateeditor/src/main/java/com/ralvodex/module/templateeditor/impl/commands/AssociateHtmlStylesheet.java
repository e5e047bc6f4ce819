/*
 * Attaches a chosen CSS file to a template as its "HtmlStylesheet" resource with MIME type
 * text/css, under the "HtmlCompatible" name. The command is offered only for templates the
 * persistence layer reports as HtmlCompatible.
 */
package com.ralvodex.module.templateeditor.impl.commands;

import com.ralvodex.module.templateeditor.editor.persistence.TemplateModelPersistence;

import java.io.IOException;
import java.nio.file.Path;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Artifact;

public class AssociateHtmlStylesheet extends AbstractTemplateResourceSelectionCommand {

    /**
     * Passes the file, resource name, MIME type and modeling session to synchronizeResourceFile,
     * inside the base class transaction.
     */
    @Override
    public void associateFile(Artifact template, Path htmlDefaultStylesheet, IModule module)
            throws ExtensionNotFoundException, IOException {
        new TemplateModelPersistence().synchronizeResourceFile(template,
                "HtmlCompatible",
                "HtmlStylesheet", "text/css", htmlDefaultStylesheet,
                module.getModuleContext().getModelingSession());

    }

    @Override
    protected String[] getExtensions() {
        // Limits the open dialog to .css files.
        String[] ext = { "*.css" };
        return ext;
    }

    @Override
    protected boolean accept(Artifact template, IModule module) {
        // Uses the same compatibility name as the one passed in associateFile.
        return new TemplateModelPersistence().isCompatible(template,
                "HtmlCompatible");
    }

}
