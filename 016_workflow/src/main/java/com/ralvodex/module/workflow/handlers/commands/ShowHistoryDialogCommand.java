/*
 * Opens a dialog showing the history panel for the first selected element, filling the titles and
 * message with its name. accept requires every selected element to be workflow-managed, even
 * though only one is shown.
 */
package com.ralvodex.module.workflow.handlers.commands;

import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;
import com.ralvodex.module.workflow.ui.panels.history.ElementHistoryPanel;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Handles the <code>showHistoryDialog</code> command.
 */
public class ShowHistoryDialogCommand extends DefaultModuleCommandHandler {
    
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Only element 0 is displayed, so the selection must be non-empty. Its name fills the
        // shell title, the header and the message.
        MObject firstEl = selectedElements.get(0);
        ElementHistoryPanel panel = new ElementHistoryPanel();
        final PanelDialog dlg = PanelDialog.create(panel)
                .withShellTitle(Messages.getString("ShowHistoryDialogCommand.dlg.shell.title",firstEl.getName()))
                .withHeaderTitle(Messages.getString("ShowHistoryDialogCommand.dlg.title", firstEl.getName()))
                .withMessage(Messages.getString("ShowHistoryDialogCommand.dlg.message", firstEl.getName()))
                .withInput(firstEl)
                .build();
        
        // The dialog's return value is ignored, and no transaction is opened here.
        dlg.open();
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Requires every selected element, not only the one displayed, to be workflow-managed. The
        // cast assumes each selected object is a ModelElement.
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        
        for (MObject element : selectedElements) {
            if (!WorkflowProfile.isWorkflowManaged((ModelElement) element)) {
                return false;
            }
        }
        return true;
    }
}
