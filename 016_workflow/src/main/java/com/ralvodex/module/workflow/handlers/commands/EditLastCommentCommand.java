/*
 * Lets the user rewrite their own latest comment in an element's workflow history. For each
 * selected element, a comment dialog in edit-last mode is filtered to assignments whose last
 * history entry is a comment by the current user. On OK that last entry is overwritten in place
 * with the new text, the assignment's current state, the current time and the user. The history is
 * then written back in a transaction. accept enables the command only when every selected element
 * has at least one such assignment.
 */
package com.ralvodex.module.workflow.handlers.commands;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.model.history.HistoryAction;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.model.history.HistoryModel;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;
import com.ralvodex.module.workflow.ui.panels.comment.EditCommentPanel;

import java.time.Instant;
import java.util.List;
import java.util.Objects;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Handles the <code>EditLastComment</code> command.
 */
public class EditLastCommentCommand extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModuleContext ctx = module.getModuleContext();
        Shell parentShell = Display.getDefault().getActiveShell();

        String lastComment = "";

        for (MObject obj : selectedElements) {
            String elementLabel = obj.getName();

            final EditCommentPanel panel = new EditCommentPanel();
            // The one-argument accept below is the filter, so the panel is told which assignments
            // have the user's own comment as their last entry.
            panel.setWorkflowFilter(this::accept);
            panel.setEditLastMode();
            
            final PanelDialog dlg = PanelDialog.create(parentShell, panel)
                    .withShellTitle(Messages.getString("EditLastCommentCommand.dlg.shell.title", elementLabel))
                    .withHeaderTitle(Messages.getString("EditLastCommentCommand.dlg.title", elementLabel))
                    .withMessage(Messages.getString("EditLastCommentCommand.dlg.message", elementLabel))
                    .withInput(obj)
                    .withOkButton(true)
                    .withCancelButton(false)
                    .onOpen(d -> {
                        // control OK button activation state
                        panel.addListener((changedData, isValidate) -> d.getButton(IDialogConstants.OK_ID)
                                .setEnabled(panel.getDataModel().isValid()));
                        d.getButton(IDialogConstants.OK_ID)
                                .setEnabled(panel.getDataModel().isValid());
                    })
                    .build();

            // Cancelling stops the loop, so later elements are not edited, while changes committed
            // for earlier ones remain.
            if (dlg.open() != Window.OK) {
                return;
            }

            EditCommentPanel.DataModel result = panel.getDataModel();
            lastComment = result.getComment();

            WorkflowAssignment wass = result.getSelectedWorkflow();
            // Update history
            final HistoryModel history = wass.getHistory();
            // get history last entry
            HistoryEntry entry = history.getLastEntry();
            // update history last entry
            entry.setAction(HistoryAction.Comment);
            // The last entry is changed in place, not appended. Its state, time and author are
            // refreshed along with the message, so the entry records when and in which state the
            // edit was made.
            entry.setCurrentState(new MRef(wass.getCurrentState()));
            entry.setWhen(Instant.now());
            entry.setWho(WorkflowSession.get(module).getPermissions().getUser());
            entry.setMessage(lastComment);

            // create and commit transaction
            try (ITransaction t = ctx.getModelingSession().createTransaction(Messages.getString("EditLastCommentCommand.transaction", elementLabel))) {
                
                // change the history
                wass.setHistory(history);
         
                // Commits the write-back of the modified history under a transaction named after
                // the element.
                t.commit();
            }
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Every selected element must be workflow-managed, meaning tryGet returns non-null, and
        // must own at least one assignment that passes the one-argument accept. A single failing
        // element refuses the whole selection.
        if (!super.accept(selectedElements, module)) {
            return false;
        }
        
        for (MObject element : selectedElements) {
            WorkflowElementModel wel = WorkflowElementModel.tryGet(element);
            if (wel == null) {
                return false;
            }
            if (!wel.getAssignments().stream().anyMatch(this::accept))
                return false;
        }
        return true;
    }
    
    /**
     * An assignment qualifies only if its history has a last entry, that entry is a Comment, and
     * its author equals the session user. For example, a last Comment by the current user passes,
     * but a later entry of any other action makes it fail. Objects.equals also treats two null
     * users as equal.
     */
    private boolean accept(WorkflowAssignment ass) {
        HistoryEntry last = ass.getHistory().getLastEntry();
        if (last == null)
            return false;
        if (last.getAction() != HistoryAction.Comment)
            return false;
        return Objects.equals(last.getWho(), WorkflowSession.get().getPermissions().getUser());
    }
}
