/*
 * Dialog where the user picks one of the allowed workflows and may enter a comment for the
 * assignment. Choosing a workflow shows its first state in a read-only field and enables OK, which
 * stays disabled while nothing is chosen. Choices are kept in a Result object that callers read
 * through getSelectedWorkflow and getComment after open returns OK. Title, message and shell text
 * are built from the selected elements' names and count.
 */
package com.ralvodex.module.workflow.handlers.commands.assignworkflow;

import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.panels.workflow.SelectWorkflowComboViewer;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.module.IModule;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Dialog for workflow assignment.
 *
 */
class AddToWorkflowDialog extends ModelioDialog {

    /**
     * Holds the user's choices so they remain readable after the dialog's widgets are gone;
     * selectedWorkflow is set on each combo selection, comment only when OK is pressed.
     */
    private static class Result {

        public String comment;

        public WorkflowModel selectedWorkflow;
    }

    private final List<MObject> selectedElements;

    private final List<WorkflowModel> allowedWorkflows;

    private final IModule module;

    private Text initialStateText;

    private Text commentText;

    private final Result result;

    /**
     * Constructor.
     *
     * @param selectedElements the elements to assign to the workflow.
     * @param allowedWorkflows the workflows the elements can be assigned to.
     * @param module the calling module.
     */
    public AddToWorkflowDialog(List<MObject> selectedElements, List<WorkflowModel> allowedWorkflows, IModule module) {
        // Parented on the active shell of Display.getCurrent(), so the dialog has to be built on
        // the SWT UI thread.
        super(Display.getCurrent().getActiveShell());
        this.selectedElements = selectedElements;
        this.allowedWorkflows = allowedWorkflows;
        this.module = module;
        this.result = new Result();
    }

    @Override
    public void init() {
        String elNames = selectedElements.stream().map(MObject::getName).collect(Collectors.joining(", "));
        int size = selectedElements.size();
        // Each text gets the names joined with ", " and the count, e.g. "A, B" and 2 for two
        // elements.
        setTitle(Messages.getString("AddToWorkflowDialog.title", elNames, size)); //$NON-NLS-1$

        setMessage(Messages.getString("AddToWorkflowDialog.description", elNames, size)); //$NON-NLS-1$

        getShell().setText(Messages.getString("AddToWorkflowDialog.shellTitle", elNames, size)); //$NON-NLS-1$
    }

    @Override
    public Control createContentArea(Composite parent) {
        Composite top = new Composite(parent, SWT.NONE);
        top.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // Workflow label
        {
            Label label = new Label(top, SWT.NONE);
            label.setText(Messages.getString("AddToWorkflowDialog.Workflow.label")); //$NON-NLS-1$
            createWorkflowList(top);
        }

        // Initial state label
        {
            Label label = new Label(top, SWT.NONE);
            label.setText(Messages.getString("AddToWorkflowDialog.InitialState.label")); //$NON-NLS-1$

            // Display only: filled by onWorkflowSelected with the chosen workflow's first state
            // name.
            this.initialStateText = new Text(top, SWT.READ_ONLY | SWT.BORDER | SWT.SINGLE);
            this.initialStateText.setToolTipText(Messages.getString("AddToWorkflowDialog.InitialState.tooltip")); //$NON-NLS-1$
            this.initialStateText.setEditable(false);
        }

		// Comment label
		{
			Label label = new Label(top, SWT.NONE);
			label.setText(Messages.getString("AddToWorkflowDialog.Comment.label")); //$NON-NLS-1$
			// The comment label and field span both columns so they sit below the label/field
			// pairs at full width.
			GridDataFactory.defaultsFor(label).span(2, 1).applyTo(label);

			commentText = new Text(top, SWT.BORDER | SWT.MULTI);
			commentText.setToolTipText(Messages.getString("AddToWorkflowDialog.Comment.tooltip")); //$NON-NLS-1$
			GridDataFactory.defaultsFor(commentText).span(2, 1).applyTo(commentText);
		}

        // Lays the children out in two columns, label then field, generating grid data for
        // controls that do not yet have any.
        GridLayoutFactory.swtDefaults().numColumns(2).generateLayout(top);

        return top;
    }

    private void createWorkflowList(Composite top) {
        var viewer = new SelectWorkflowComboViewer(top);
        viewer.setInput(allowedWorkflows);
        // Each selection change stores the workflow before refreshing the state text and the OK
        // button, which both read it from result.
        viewer.addSelectionListener(w -> {
            this.result.selectedWorkflow = w;
            onWorkflowSelected();
        });
        viewer.getControl().setToolTipText(Messages.getString("AddToWorkflowDialog.Workflow.tooltip")); //$NON-NLS-1$
    }

    private void onWorkflowSelected() {
        // With no workflow selected the state field is cleared.
        if (this.result.selectedWorkflow == null) {
            this.initialStateText.setText("");
        } else {
            this.initialStateText.setText(result.selectedWorkflow.getFirstState().getName());
        }
        refreshButtons();
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, false);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
        // OK is enabled here only if a workflow was already chosen; later changes go through
        // onWorkflowSelected.
        refreshButtons();
    }

    /**
     * @return the selected workflow.
     */
    public WorkflowModel getSelectedWorkflow() {
        return result.selectedWorkflow;
    }

    /**
     * @return the comment.
     */
    public String getComment() {
        return result.comment;
    }

    @Override
    protected void okPressed() {
    	// Get comment from text field
        result.comment=commentText.getText();
        // The comment is read before this call because closing the dialog disposes commentText,
        // leaving getComment to rely on result alone.
        super.okPressed();
    }

    private void refreshButtons() {
        // OK is enabled exactly when a workflow is selected; Cancel is never changed.
        getButton(IDialogConstants.OK_ID).setEnabled(this.result.selectedWorkflow != null);
    }

    @Override
    protected String getHelpId() {
        return Messages.getString("AddToWorkflowDialog.HELP_TOPIC");
    }

    private void onWorkflowListSelection(org.eclipse.swt.widgets.List list, Event event) {
        int index = list.getSelectionIndex();
        this.result.selectedWorkflow = index < 0 ? null : allowedWorkflows.get(index);
        onWorkflowSelected();
    }
}
