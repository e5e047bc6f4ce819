/*
 * Attaches a chosen DOCX file to a template as its "OxmlStylesheet" resource, with the
 * WordprocessingML document MIME type, under the "OxmlCompatible" name. The command is offered
 * only when the persistence layer reports the template as OxmlCompatible.
 */
package com.ralvodex.module.templateeditor.impl.commands;

import com.ralvodex.module.templateeditor.editor.persistence.TemplateModelPersistence;

import java.io.IOException;
import java.nio.file.Path;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Artifact;

public class AssociateOxmlStylesheet extends AbstractTemplateResourceSelectionCommand {

    /**
     * Passes the file, resource name, MIME type and modeling session to synchronizeResourceFile,
     * within the transaction opened by the base class.
     */
    @Override
    public void associateFile(Artifact template, Path oxmlDefaultStylesheet, IModule module)
            throws ExtensionNotFoundException, IOException {
        new TemplateModelPersistence().synchronizeResourceFile(template,
                "OxmlCompatible",
                "OxmlStylesheet",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", oxmlDefaultStylesheet,
                module.getModuleContext().getModelingSession());

    }

    @Override
    protected String[] getExtensions() {
        // Limits the open dialog to .docx files.
        String[] ext = { "*.docx" };
        return ext;
    }

    @Override
    protected boolean accept(Artifact template, IModule module) {
        // Uses the same compatibility name as associateFile, so the command appears only where the
        // association applies.
        return new TemplateModelPersistence().isCompatible(template,
                "OxmlCompatible");
    }

}
