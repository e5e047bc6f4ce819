/*
 * Packages the selection into workflow component archives. Selected elements are sorted into
 * existing components and bare workflow state machines; all bare workflows are bundled into one
 * new component. Every component then goes through the same steps in turn: an edition dialog, a
 * save-file prompt, and a WorkflowComponentArchiver run inside a progress dialog. When the archive
 * is written, the system file explorer opens on its folder. Cancelling the progress dialog raises
 * CancellationException, which skips all remaining components and is swallowed by actionPerformed.
 * Closing the edition dialog or the file prompt without confirming skips only that component.
 */
package com.ralvodex.module.workflow.handlers.commands.archive;

import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.handlers.propertypage.archive.WorkflowComponentFields;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.api.ui.form.ElementFormPanel;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.platform.ui.desktop.SystemOpener;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vcore.smkernel.mapi.MObject;

public class PackageWorkflowsCommand extends DefaultModuleCommandHandler {
    /**
     * Used both to build the default archive file name and as the save dialog's filter,
     * "*.workflows".
     */
    private static final String WORKFLOW_COMPONENT_EXTENSION = ".workflows";

    @Override
    public void actionPerformed(final List<MObject> selectedElements, IModule module) {
        // The CancellationException comes from runInProgress when the user cancels a running
        // packaging; it ends the whole command, not just the current component.
        try {
            packageSelection(module, selectedElements);
        } catch (CancellationException e) {
            // User cancelled => ignore
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)) {
            return false;
        }

        return true;
    }

    /**
     * @param module the current module.
     * @param selectedElements the selected elements, mostly Workflow state machines and Workflow components.
     * 
     * @throws CancellationException if the user cancelled.
     */
    protected void packageSelection(IModule module, List<MObject> selectedElements) throws CancellationException {
        IModuleContext ctx = module.getModuleContext();
        ILogService log = ctx.getLogService();
        Path projectPath = ctx.getProjectStructure().getPath();

        // 1. Compilation of selected elements
        Compilation collected = collectElementsToPackage(selectedElements);

        // 2. Packaging Standalone workflows
        if (!collected.workflows.isEmpty()) {
            // Every state machine without a component goes into this single new component, so
            // selecting three bare workflows yields one archive.
            WorkflowComponent wc = WorkflowComponentFactory.create(collected.workflows);

            // The version is read before the dialog so the archiver can tell whether the user
            // edited it. Only when it is unchanged may the archiver replace it with the workflow
            // definition's own version; an edited version is kept as typed.
            String oldVersion = wc.getComponentVersion();
            if (openEditionDialog(wc, module)) {
                // Null means the save dialog was dismissed; the component is then skipped without
                // error.
                Path archivePath = promptArchivePath(projectPath, wc);
                if (archivePath != null) {
                    WorkflowComponentArchiver archiver = new WorkflowComponentArchiver(module, archivePath)
                            .setAddRamc(true)
                            .setSyncComponentVersion(Objects.equals(oldVersion, wc.getComponentVersion()));

                    // The explorer opens only on success; on failure runInProgress has already
                    // logged the error and shown it.
                    if (runInProgress(ctx, monitor -> archiver.run(monitor, wc))) {
                        openFileExplorer(log, archivePath);
                    }
                }
            }
        }

        // 3. Packaging collected component
        for (WorkflowComponent wc : collected.archives) {
            // Existing components are handled one by one in the order they were first collected,
            // each with its own dialog, file prompt and archive.
            String oldVersion = wc.getComponentVersion();

            if (openEditionDialog(wc, module)) {
                Path archivePath = promptArchivePath(projectPath, wc);
                if (archivePath != null) {
                    WorkflowComponentArchiver archiver = new WorkflowComponentArchiver(module, archivePath)
                            .setAddRamc(true)
                            .setSyncComponentVersion(Objects.equals(oldVersion, wc.getComponentVersion()));

                    if (runInProgress(ctx, monitor -> archiver.run(monitor, wc))) {
                        openFileExplorer(log, archivePath);
                    }
                }
            }
        }
    }

    /**
     * Forks the runnable and makes it cancelable. It returns true on success and false after
     * showing an error dialog; a cancel turns into CancellationException.
     */
    private boolean runInProgress(IModuleContext ctx, IRunnableWithProgress runnable)
            throws CancellationException {
        Shell activeShell = Display.getCurrent().getActiveShell();
        try {
            new ProgressMonitorDialog(activeShell).run(true, true, runnable);
            return true;
        } catch (InvocationTargetException e) {
            ctx.getLogService().error(e);
            // Message choice: the cause's message is the default. The wrapper's own message wins
            // when it differs from the cause's toString, as with the localized text the archiver
            // passes when it wraps an IOException. A RuntimeException cause with no such message
            // gets the generic "unexpected" text.
            String msg = e.getCause().getLocalizedMessage();
            if (e.getMessage() != null && !e.getMessage().equals(e.getCause().toString())) {
                msg = e.getLocalizedMessage();
            } else if (e.getCause() instanceof RuntimeException) {
                msg = Messages.getString("PackageWorkflowsCommand.failed.unexpected", e.getCause().toString());
            }

            MessageDialog.openError(activeShell,
                    Messages.getString("PackageWorkflowsCommand.failed.title"),
                    msg);
        } catch (InterruptedException e) {
            MessageDialog.openInformation(activeShell,
                    Messages.getString("PackageWorkflowsCommand.title"), //$NON-NLS-1$
                    Messages.getString("PackageWorkflowsCommand.cancelled.msg")); //$NON-NLS-1$
            // The unchecked CancellationException keeps the InterruptedException as its cause and
            // passes through packageSelection up to actionPerformed.
            throw (CancellationException) new CancellationException().initCause(e);
        }
        return false;
    }

    /**
     * Prefers the file name stored on the component's artifact and falls back to the default
     * name-version file in the project folder.
     */
    private Path getArchivePath(Path projectPath, WorkflowComponent wc) {
        String fileName = wc.getElement().getFileName();
        if (fileName != null && !fileName.isEmpty()) {
            // When the stored name is absolute, as the archiver stores it, resolve returns it
            // unchanged and the project path is ignored.
            return projectPath.resolve(fileName);
        }
        return computeArchivePath(projectPath, wc);
    }

    private Compilation collectElementsToPackage(final List<MObject> selectedElements) {
        Compilation comp = new Compilation();
        for (MObject e : selectedElements) {
            // The component test comes first, so an element that passes it is never also treated
            // as a workflow definition.
            if (WorkflowComponent.canInstantiate(e)) {
                comp.archives.add(WorkflowComponent.safeInstantiate((Artifact) e));
            } else if (WorkflowDefinition.canInstantiate(e)) {
                WorkflowModel wm = WorkflowModel.tryGet((StateMachine) e);
                // A state machine that yields no workflow model is silently left out of both
                // groups.
                if (wm == null) {
                    continue;
                }
                // A workflow that already belongs to a component makes its first component be
                // packaged instead of the bare workflow.
                if (wm.getFirstComponent() != null) {
                    comp.archives.add(wm.getFirstComponent());
                } else {
                    comp.workflows.add(wm);
                }
            }
        }
        return comp;
    }

    private void openFileExplorer(ILogService log, Path archivePath) {
        try {
            // The parent folder of the absolute path is opened, so the explorer shows the folder
            // that holds the archive.
            Path parent = archivePath.toAbsolutePath().getParent();
            log.info(String.format("Opening '%s' insystem explorer...", parent)); //$NON-NLS-1$
            // An IOException here is only logged and shown as a warning; the archive is already
            // written and the result stays a success.
            SystemOpener.open(parent);
        } catch (IOException e1) {
            log.warning(e1);
            Shell activeShell = Display.getCurrent().getActiveShell();
            MessageDialog.openWarning(activeShell,
                    archivePath.toString(),
                    FileUtils.getLocalizedMessage(e1));
        }
    }

    private boolean openEditionDialog(WorkflowComponent wc, IModule module) {
        Shell parentShell = Display.getCurrent().getActiveShell();
        IModuleContext ctx = module.getModuleContext();
        Path projectPath = ctx.getProjectStructure().getPath();

        // The default path is compared with the current one to decide whether the file name should
        // follow edits. For example, a stored "Orders-1.0.workflows" becomes
        // "Orders-1.1.workflows" after the user changes the version to 1.1. A custom path chosen
        // earlier is kept as is.
        Path defaultArchivePath = computeArchivePath(projectPath, wc).normalize();
        Path curPath = getArchivePath(projectPath, wc);
        boolean isDefaultArchivePath = defaultArchivePath.equals(curPath);

        ElementFormPanel panel = new ElementFormPanel(ctx, new WorkflowComponentFields(ctx));
        String name = wc.getElement().getName();
        PanelDialog dlg = PanelDialog.create(parentShell, panel)
                .withShellTitle(Messages.getString("PackageWorkflowsCommand.dlg.shell.title", name)) //$NON-NLS-1$
                .withHeaderTitle(Messages.getString("PackageWorkflowsCommand.dlg.title", name)) //$NON-NLS-1$
                .withMessage(Messages.getString("PackageWorkflowsCommand.dlg.message", name)) //$NON-NLS-1$
                .withInput(wc.getElement())
                .withHelpTopic(Messages.getString("PackageWorkflowsCommand.HELP_TOPIC")) //$NON-NLS-1$
                .withButton(IDialogConstants.OK_ID, Messages.getString("PackageWorkflowsCommand.dlg.button.package", name), d -> { //$NON-NLS-1$
                    // The panel edits and the file name update share one transaction. A
                    // RuntimeException is shown in the dialog, and the callback returns false
                    // instead of true.
                    try (ITransaction t = ctx.getModelingSession().createTransaction(String.format("Update '%s' workflow component", wc.getElement().getName()))) {
                        panel.apply();
                        if (isDefaultArchivePath) {
                            Path newArchivePath = computeArchivePath(projectPath, wc).normalize();
                            wc.getElement().setFileName(newArchivePath.toString());
                        }
                        t.commit();
                    } catch (RuntimeException e) {
                        d.setErrorMessage(e.getMessage());
                        return false;
                    }

                    return true;
                }, false)
                .withCancelButton(true)
                .onOpen(d -> d.getButton(IDialogConstants.OK_ID).setEnabled(panel.canApply()))
                .build();
        // The listener checks canApply on every panel change so the package button is enabled only
        // while the form is valid. It is added after build because it needs dlg.
        panel.addListener((changedData, isValidate) -> dlg.getButton(IDialogConstants.OK_ID).setEnabled(panel.canApply()));
        panel.setHeaderVisible(false);
        // With auto-apply off, edits reach the model only in the package button callback, inside
        // its transaction.
        panel.setAutoApply(false);

        // Returns true only when the dialog closed through the package button.
        if (dlg.open() == Window.OK) {
            return true;
        }
        return false;
    }

    /**
     * Builds the name from the artifact name and the component version; for example "Orders" and
     * "1.2" give projectPath/Orders-1.2.workflows.
     */
    private Path computeArchivePath(Path projectPath, WorkflowComponent wc) {
        return projectPath.resolve(wc.getElement().getName() + "-" + wc.getComponentVersion() + WORKFLOW_COMPONENT_EXTENSION); //$NON-NLS-1$
    }

    /**
     * Returns the chosen path, or null if the user cancels. The dialog starts in the folder and
     * file name of the current archive path.
     */
    protected Path promptArchivePath(Path projectPath, WorkflowComponent wc) {
        Path archivePath = getArchivePath(projectPath, wc).toAbsolutePath();

        String[] extensions = { "*" + WORKFLOW_COMPONENT_EXTENSION }; //$NON-NLS-1$
        FileDialog dlg = new FileDialog(Display.getCurrent().getActiveShell(),
                SWT.SAVE);
        // With overwrite set, SWT asks the user to confirm before an existing file is replaced.
        dlg.setOverwrite(true);
        dlg.setText(Messages.getString("PackageWorkflowsCommand.FileDialog.Title")); //$NON-NLS-1$
        dlg.setFilterExtensions(extensions);
        // The path was made absolute and has a file name, so getParent gives its folder.
        dlg.setFilterPath(archivePath.getParent().toString());
        dlg.setFileName(archivePath.getFileName().toString());
        dlg.setOverwrite(true);

        String saveLocation = dlg.open();
        if (saveLocation != null) {
            return Paths.get(saveLocation);
        }
        return null;
    }

    /**
     * archives holds existing components, each once, and workflows holds state machines with no
     * component, which are packaged together.
     */
    private static class Compilation {
        final Set<WorkflowComponent> archives = new LinkedHashSet<>();

        final List<WorkflowModel> workflows = new ArrayList<>();
    }
}
