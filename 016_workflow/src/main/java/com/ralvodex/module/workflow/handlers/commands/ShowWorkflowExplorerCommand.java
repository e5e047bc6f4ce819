/*
 * Opens the workflow explorer panel in a modeless dialog, 1024 by 600, with the current module as
 * the panel's input. The accept check adds nothing to the default handler's rule.
 */
package com.ralvodex.module.workflow.handlers.commands;

import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;
import com.ralvodex.module.workflow.ui.panels.explorer.WorkflowExplorerPanel;

import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A command to show the Workflow Explorer.
 */
public class ShowWorkflowExplorerCommand extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(final List<MObject> selectedElements, IModule module) {
        // Display.getCurrent() returns null off the SWT UI thread, so this command must run on
        // that thread.
        Shell parentShell = Display.getCurrent().getActiveShell();
        WorkflowExplorerPanel panel = new WorkflowExplorerPanel();
        PanelDialog dlg = PanelDialog.create(parentShell, panel)
                .withTitle(Messages.getString("ShowWorkflowExplorerCommand.dlg.titles")) //$NON-NLS-1$
                .withMessage(Messages.getString("ShowWorkflowExplorerCommand.dlg.message")) //$NON-NLS-1$
                .withInput(module)
                .withInitialSize(1024, 600)
                .modeless()
                .build();

        dlg.open();
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Any selection rule of this command would go after this base check; as written the result
        // always equals super.accept.
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        return true;
    }
}
