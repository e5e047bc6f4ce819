/*
 * Attaches a chosen Python file to a template as its "Macros" resource with MIME type
 * application/x-python. Unlike the other association commands, it passes no compatibility name and
 * is offered for every template.
 */
package com.ralvodex.module.templateeditor.impl.commands;

import com.ralvodex.module.templateeditor.editor.persistence.TemplateModelPersistence;

import java.io.IOException;
import java.nio.file.Path;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Artifact;

public class AssociateMacros extends AbstractTemplateResourceSelectionCommand {

    @Override
    public void associateFile(Artifact template, Path macrosPath, IModule module) throws ExtensionNotFoundException,
            IOException {
        // The null second argument is where the other commands pass a compatibility name such as
        // "HtmlCompatible".
        new TemplateModelPersistence().synchronizeResourceFile(template, null,
                "Macros", "application/x-python", macrosPath,
                module.getModuleContext().getModelingSession());

    }

    @Override
    protected String[] getExtensions() {
        // Limits the open dialog to .py files.
        String[] ext = { "*.py" };
        return ext;
    }

    @Override
    protected boolean accept(Artifact template, IModule module) {
        // No extra condition, so the base class single-template stereotype check alone decides.
        return true;
    }

}
