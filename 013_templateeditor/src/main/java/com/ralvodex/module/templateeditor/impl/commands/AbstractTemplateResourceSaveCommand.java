/*
 * Base for commands that save a template's resource to a file chosen by the user. actionPerformed
 * takes the single selected artifact and asks the subclass for the resource path. It opens a save
 * dialog filtered by the subclass extensions, with the template name prefilled, and copies the
 * resource to the chosen path. The resource file is then deleted as temporary. The selection must
 * hold exactly one element carrying the TemplateEditor module's DocumentPublisher.Template
 * stereotype, and the subclass accept hook must also agree.
 */
package com.ralvodex.module.templateeditor.impl.commands;

import com.ralvodex.module.templateeditor.module.I18nMessageService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;

public abstract class AbstractTemplateResourceSaveCommand extends DefaultModuleCommandHandler {

    @Override
    public final void actionPerformed(List<MObject> selectedElements, IModule module) {
        // The cast relies on accept having already ensured a single stereotyped Artifact.
        Artifact template = (Artifact) selectedElements.get(0);
        Shell activeShell = Display.getDefault().getActiveShell();
        FileDialog dialog = new FileDialog(activeShell, SWT.SAVE);
        dialog.setFilterExtensions(getExtensions());
        dialog.setFileName(template.getName());

        Path resourceFile = getResourceFile(template);
        // With no resource file, no dialog opens and nothing is deleted. Once a file exists, it is
        // deleted whether the user saves, cancels or the copy fails.
        if (resourceFile != null) {
            // A null result means the user cancelled the dialog.
            String result = dialog.open();
            if (result != null) {
                try {
                    saveFile(resourceFile, Paths.get(result));
                } catch (IOException e) {
                    module.getModuleContext().getLogService().error(e);
                    MessageDialog.openError(activeShell,
                            I18nMessageService.getString("error.resourcesync.title"),
                            I18nMessageService.getString("error.resourcesync.message", result));
                }
            }
            // the extracted resource file is temporary
            resourceFile.toFile().delete();
        }
    }

    @Override
    public final boolean accept(List<MObject> selectedElements, IModule module) {
        // The framework's own checks run first; the stereotype test runs only when they pass.
        if (!super.accept(selectedElements, module))
            return false;

        // Is the selected element a template ?
        return selectedElements.size() == 1 && ((ModelElement) selectedElements.get(0)).isStereotyped(
                "TemplateEditor",
                "DocumentPublisher.Template")
                && accept((Artifact) selectedElements.get(0), module);
    }

    /**
     * Subclass filter, applied only after the selection is known to be one template.
     */
    protected abstract boolean accept(Artifact template, IModule module);

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // Adds nothing beyond the inherited check.
        if (!super.isActiveFor(selectedElements, module))
            return false;

        return true;
    }

    protected abstract String[] getExtensions();

    /**
     * Returns the resource to save, or null if there is none; the file returned is deleted after
     * use.
     */
    protected abstract Path getResourceFile(Artifact template);

    /**
     * Copies the resource over an existing target of the same name; subclasses may override this
     * to change the write.
     */
    protected void saveFile(Path resourcePath, Path targetPath) throws IOException {
        Files.copy(resourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
    }

}
