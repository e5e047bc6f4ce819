/*
 * Attaches a chosen ODT file to a template as its "OdtStylesheet" resource, with the OpenDocument
 * text MIME type, under the "OdtCompatible" name. The command is offered only when the persistence
 * layer reports the template as OdtCompatible.
 */
package com.ralvodex.module.templateeditor.impl.commands;

import com.ralvodex.module.templateeditor.editor.persistence.TemplateModelPersistence;

import java.io.IOException;
import java.nio.file.Path;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Artifact;

public class AssociateOdtStylesheet extends AbstractTemplateResourceSelectionCommand {

    /**
     * Passes the file, resource name, MIME type and modeling session to synchronizeResourceFile,
     * within the transaction opened by the base class.
     */
    @Override
    public void associateFile(Artifact template, Path odtDefaultStylesheet, IModule module)
            throws ExtensionNotFoundException, IOException {
        new TemplateModelPersistence().synchronizeResourceFile(template,
                "OdtCompatible",
                "OdtStylesheet", "application/vnd.oasis.opendocument.text",
                odtDefaultStylesheet, module.getModuleContext().getModelingSession());

    }

    @Override
    protected String[] getExtensions() {
        // Limits the open dialog to .odt files.
        String[] ext = { "*.odt" };
        return ext;
    }

    @Override
    protected boolean accept(Artifact template, IModule module) {
        // Uses the same compatibility name as associateFile, so the command appears only where the
        // association applies.
        return new TemplateModelPersistence().isCompatible(template,
                "OdtCompatible");
    }

}
