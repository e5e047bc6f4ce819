/*
 * Base for commands that attach a file chosen by the user to the selected template.
 * actionPerformed shows an open dialog filtered by the subclass extensions. If a file is picked,
 * it calls associateFile inside a transaction and commits only when that call returns normally.
 * Selection rules match the save command: one element stereotyped DocumentPublisher.Template by
 * the TemplateEditor module, plus the subclass accept hook.
 */
package com.ralvodex.module.templateeditor.impl.commands;

import com.ralvodex.module.templateeditor.module.I18nMessageService;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;

public abstract class AbstractTemplateResourceSelectionCommand extends DefaultModuleCommandHandler {

    @Override
    public final void actionPerformed(List<MObject> selectedElements, IModule module) {
        Artifact template = (Artifact) selectedElements.get(0);
        Shell activeShell = Display.getDefault().getActiveShell();
        // Created without a style flag, so it is an open dialog rather than the save dialog used
        // by the save command.
        FileDialog dialog = new FileDialog(activeShell);
        dialog.setFilterExtensions(getExtensions());

        String result = dialog.open();
        // Cancelling the dialog gives null and leaves the model untouched, with no transaction
        // opened.
        if (result != null) {
            try (ITransaction transactionResources = module.getModuleContext().getModelingSession()
                    .createTransaction("Associate file")) {
                associateFile(template, Paths.get(result), module);
                transactionResources.commit();
            } catch (IOException | ExtensionNotFoundException e) {
                module.getModuleContext().getLogService().error(e);
                MessageDialog.openError(activeShell,
                        I18nMessageService.getString("error.resourcesync.title"),
                        I18nMessageService.getString("error.resourcesync.message", result));
            }
        }
    }

    @Override
    public final boolean accept(List<MObject> selectedElements, IModule module) {
        // The framework checks run before the stereotype test and the subclass hook.
        if (!super.accept(selectedElements, module))
            return false;

        // Is the selected element a template ?
        return selectedElements.size() == 1 && ((ModelElement) selectedElements.get(0)).isStereotyped(
                "TemplateEditor",
                "DocumentPublisher.Template")
                && accept((Artifact) selectedElements.get(0), module);
    }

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
     * Called inside an open transaction; throwing one of the declared exceptions prevents the
     * commit.
     */
    protected abstract void associateFile(Artifact template, Path selectedFile, IModule module)
            throws ExtensionNotFoundException, IOException;

}
