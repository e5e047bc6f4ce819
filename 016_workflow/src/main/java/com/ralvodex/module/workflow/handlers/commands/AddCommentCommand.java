/*
 * Lets the user append a comment to the workflow history of each selected element. For each
 * element in turn it opens a comment dialog and reads the chosen workflow assignment and the
 * comment from the panel's data model. It then builds a Comment history entry stamped with the
 * assignment's current state, the current time and the session user, and appends it to that
 * assignment's history. The history is written back inside a model transaction. accept limits the
 * command to selections where every element is workflow-managed.
 */
package com.ralvodex.module.workflow.handlers.commands;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.model.history.HistoryAction;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.model.history.HistoryModel;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;
import com.ralvodex.module.workflow.ui.panels.comment.EditCommentPanel;

import java.time.Instant;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Handles the <code>AddComment</code> command.
 */
public class AddCommentCommand extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModuleContext ctx = module.getModuleContext();
        Shell parentShell = Display.getDefault().getActiveShell();

        // Carries the comment typed for one element into the next dialog as its starting text. For
        // example, selecting A then B and typing "ok" for A opens B's dialog already holding "ok".
        // It is empty for the first element.
        String lastComment = "";

        for (MObject obj : selectedElements) {
            String elementLabel = obj.getName();

            final EditCommentPanel panel = new EditCommentPanel();
            panel.getDataModel().setComment(lastComment);

            final PanelDialog dlg = PanelDialog.create(parentShell, panel)
                    .withShellTitle(Messages.getString("AddCommentCommand.dlg.shell.title", elementLabel))
                    .withHeaderTitle(Messages.getString("AddCommentCommand.dlg.title", elementLabel))
                    .withMessage(Messages.getString("AddCommentCommand.dlg.message", elementLabel))
                    .withHelpTopic(Messages.getString("AddCommentCommand.HELP_TOPIC"))
                    .withInput(obj)
                    .withOkButton(true)
                    .withCancelButton(false)
                    .onOpen(d -> {
                        // control OK button activation state
                        panel.addListener((changedData, isValidate) -> d.getButton(IDialogConstants.OK_ID)
                                .setEnabled(panel.getDataModel().isValid()));
                        // Sets the OK button's state as soon as the dialog opens, because the
                        // listener registered just above reacts only to later panel changes.
                        d.getButton(IDialogConstants.OK_ID)
                                .setEnabled(panel.getDataModel().isValid());
                    })
                    .build();

            // Cancelling or closing any dialog ends the whole command, so elements after this one
            // get no dialog and no entry. Entries committed for earlier elements stay.
            if (dlg.open() != Window.OK) {
                return;
            }

            EditCommentPanel.DataModel result = panel.getDataModel();
            lastComment = result.getComment();

            WorkflowAssignment wass = result.getSelectedWorkflow();

            // Create history entry
            HistoryEntry entry = new HistoryEntry();
            entry.setAction(HistoryAction.Comment);
            // Records the state the assignment is in at the moment of commenting, held as an MRef
            // to that state.
            entry.setCurrentState(new MRef(wass.getCurrentState()));
            entry.setWhen(Instant.now());
            entry.setWho(WorkflowSession.get(module).getPermissions().getUser());
            entry.setMessage(lastComment);

            // Update history
            final HistoryModel history = wass.getHistory();
            // The new entry is added to the history object read from the assignment, and that same
            // object is then passed back through setHistory inside the transaction below.
            history.getEntries().add(entry);
            
            // create and commit transaction
            try (ITransaction t = ctx.getModelingSession().createTransaction(Messages.getString("AddCommentCommand.transaction", elementLabel))) {
                
                // change the history
                wass.setHistory(history);
         
                // Commits the history write-back as one transaction named after the element. If
                // setHistory throws, try-with-resources closes the transaction without committing
                // it.
                t.commit();
            }
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Keeps the base handler's checks, then requires every selected element to be
        // workflow-managed. The cast assumes each selected object is a ModelElement.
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
