/*
 * Lets the user move one workflow assignment of a single selected element to a new state by
 * walking one of that state's outgoing transitions. accept enables the command only for one
 * workflow-managed element that has an assignment not in a final state. actionPerformed then shows
 * a ChangeStatePanel in a PanelDialog. On OK it appends a ChangeState history entry and sets the
 * assignment's current state to the transition target, inside one modeling transaction.
 * setWorkflow may be called before actionPerformed to preselect an assignment in the panel.
 */
package com.ralvodex.module.workflow.handlers.commands.changestate;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.model.history.HistoryAction;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.model.history.HistoryModel;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;

import java.text.MessageFormat;
import java.time.Instant;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.behavior.stateMachineModel.FinalState;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Change the current state of a workflow assigned to the selected element by walking one of its transitions.
 * 
 */
public class ChangeStateCommand extends DefaultModuleCommandHandler {
	/**
	 * Assignment to preselect, set by setWorkflow; when null, the command preselects nothing.
	 */
	private WorkflowAssignment workflowsAssignment;

	public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
		final Shell parentShell = Display.getDefault().getActiveShell();
		// Only the first element is used; accept enables the command only when exactly one element
		// is selected.
		final MObject firstEl = selectedElements.get(0);

		// open dialog
		final ChangeStatePanel panel = new ChangeStatePanel();
		final PanelDialog dlg = PanelDialog.create(parentShell, panel)
				.withShellTitle(Messages.getString("ChangeStateCommand.dlg.shell.title", firstEl.getName())) //$NON-NLS-1$
				.withHeaderTitle(Messages.getString("ChangeStateCommand.dlg.title", firstEl.getName())) //$NON-NLS-1$
				.withMessage(Messages.getString("ChangeStateCommand.dlg.message", firstEl.getName())) //$NON-NLS-1$
				.withInput(firstEl)
				.withOkButton(false)
				.withCancelButton(true)
				.onOpen(d -> {
					// Re-evaluates validity on every panel data change, so OK is enabled only
					// while ResultModel.isValid holds: a walkable transition, an assignment and a
					// non-blank comment.
					panel.addListener((changedData, isValidate) -> d.getButton(IDialogConstants.OK_ID)
							.setEnabled(panel.getResult().isValid()));

					// if a workflow was provided through setWorkflow(),
					// then we select it here
					if (workflowsAssignment != null) {
						// The panel pushes this choice into its assignment combo if its controls
						// exist, otherwise it keeps it for setInput.
						panel.setSelectedWorkflow(workflowsAssignment);
					}

					// Ensure buttons are correctly set
					d.getButton(IDialogConstants.OK_ID)
							.setEnabled(panel.getResult().isValid());
				})
				.build();
		if (dlg.open() == Window.OK) {
			// OK is only enabled while the result is valid, so the assignment and transition read
			// here are the ones that passed validation.
			final ChangeStatePanel.ResultModel result = panel.getResult();
			final WorkflowAssignment selectedAss = result.getSelectedWorkflow();
			final Transition t = result.getSelectedTransition();
			final String comment = result.getComment();
			final String user = panel.getWorkflowSession().getPermissions().getUser();
			final MRef newStateRef = new MRef(t.getTarget());

			final HistoryEntry h = new HistoryEntry();
			h.setAction(HistoryAction.ChangeState);
			h.setWhen(Instant.now());
			h.setWho(user);
			h.setMessage(comment);
			h.setCurrentState(newStateRef);
			h.setTransition(new MRef(t));

			// Doubled single quotes in MessageFormat produce literal quotes, so a target named
			// Done yields a name ending in: to 'Done'.
			final String transactionName = MessageFormat.format("Change state of {0} to ''{1}''", firstEl, newStateRef.name); //$NON-NLS-1$

			try (ITransaction transaction = module.getModuleContext().getModelingSession()
					.createTransaction(transactionName)) {

				// The entry is appended and the history handed back with setHistory together with
				// the new current state, both before commit, so they share one transaction; an
				// exception before commit leaves the try-with-resources block without committing.
				final HistoryModel history = selectedAss.getHistory();
				history.getEntries().add(h);
				selectedAss.setCurrentState(t.getTarget());
				selectedAss.setHistory(history);

				transaction.commit();
			}
		}
	}

	/**
	 * Accept a single workflow managed element having at least one workflow whose current state is not final.
	 */
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {

		if (!super.accept(selectedElements, module)) {
			return false;
		}

		if (selectedElements.size() != 1) {
			return false;
		}
		// get the element
		final ModelElement element = (ModelElement) selectedElements.get(0);
		// Does it have workflow assignment ?
		if (WorkflowProfile.isWorkflowManaged(element)) {
			final WorkflowElementModel workflowElement = WorkflowElementModel.tryGet(element);

			// for each assignment
			for (final WorkflowAssignment workflowAssignment : workflowElement.getAssignments()) {
				// The first assignment that is not in a FinalState is enough to enable the
				// command; an element whose assignments are all final, or which has none, is
				// rejected.
				final StateVertex currentState = workflowAssignment.getCurrentState();
				// if the current state is not a final state
				if (!(currentState instanceof FinalState)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Where the menu was called from the assignment tree, set the current assignment so that the panel sets the correct
	 * init values.
	 * 
	 * @param sel the current selected element
	 * @return this instance
	 */
	public ChangeStateCommand setWorkflow(final WorkflowAssignment sel) {
		// Returns this so the call can be chained after construction and before actionPerformed
		// runs.
		workflowsAssignment = sel;
		return this;
	}

	private static void recordStateChange(final String user, final String comment, final MRef newStateRef, final WorkflowAssignment selectedAss, final Transition t, final WorkflowAssignment ass) {
		final HistoryEntry h = new HistoryEntry();
		h.setAction(HistoryAction.ChangeState);
		h.setWhen(Instant.now());
		h.setWho(user);
		h.setMessage(comment);
		h.setCurrentState(newStateRef);

		final HistoryModel history = selectedAss.getHistory();
		history.getEntries().add(h);
		ass.setCurrentState(t.getTarget());
		ass.setHistory(history);
	}

	private static boolean isSameState(final WorkflowAssignment selectedAss, final WorkflowAssignment ass) {
		return ass.getCurrentState().equals(selectedAss.getCurrentState());
	}

	private static Stream assignmentStream(final WorkflowElementModel wm) {
		return wm.getAssignments().stream();
	}

	private static WorkflowElementModel tryGetElementModel(final MObject obj) {
		return WorkflowElementModel.tryGet((ModelElement) obj);
	}

	private static boolean isNotFirstElement(final MObject firstEl, final MObject obj) {
		return !Objects.equals(obj, firstEl);
	}
}
