/*
 * Attaches a chosen zip file to a template as its "HtmlStructure" resource with MIME type
 * application/zip, under the "HtmlCompatible" name. The command is offered only when the
 * persistence layer reports the template as HtmlCompatible.
 */
package com.ralvodex.module.templateeditor.impl.commands;

import com.ralvodex.module.templateeditor.editor.persistence.TemplateModelPersistence;

import java.io.IOException;
import java.nio.file.Path;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Artifact;

public class AssociateHtmlStructure extends AbstractTemplateResourceSelectionCommand {

    /**
     * The file, its resource name and MIME type, and the modeling session all go to
     * synchronizeResourceFile, inside the base class transaction.
     */
    @Override
    public void associateFile(Artifact template, Path htmlStructure, IModule module) throws ExtensionNotFoundException,
            IOException {
        new TemplateModelPersistence().synchronizeResourceFile(template,
                "HtmlCompatible",
                "HtmlStructure", "application/zip", htmlStructure,
                module.getModuleContext().getModelingSession());

    }

    @Override
    protected String[] getExtensions() {
        // Limits the open dialog to zip files.
        String[] ext = { "*.zip" };
        return ext;
    }

    @Override
    protected boolean accept(Artifact template, IModule module) {
        // Runs after the base class has confirmed a single template stereotype.
        return new TemplateModelPersistence().isCompatible(template,
                "HtmlCompatible");
    }

}
