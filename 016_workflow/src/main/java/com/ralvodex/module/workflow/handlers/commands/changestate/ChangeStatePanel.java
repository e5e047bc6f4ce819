/*
 * Dialog panel in which the user picks one workflow assignment of an element, one transition
 * leaving that assignment's current state, and a required comment, collected in a shared
 * ResultModel. Choosing an assignment in the combo fills the transition list and the current-state
 * field. Selecting a transition or editing the comment refreshes the result and notifies the
 * registered panel listeners. One listener, added in createPanel, shows error decorations for a
 * missing comment, a missing transition, or a transition the session's permissions forbid.
 * setInput needs createPanel to have built the combo first; a selection made earlier is held in
 * the result and applied by setInput.
 */
package com.ralvodex.module.workflow.handlers.commands.changestate;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.model.permission.IPermissionModel;
import com.ralvodex.module.workflow.ui.panels.assignments.SelectAssignmentComboViewer;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

/**
 * Panel to choose a workflow assignment, one of the transitions leaving its current state and a comment.
 * 
 */
class ChangeStatePanel implements IPanelProvider {
	/**
	 * Top composite.
	 */
	private Composite top;

	/**
	 * Element model being edited, set by setInput either directly or by wrapping a
	 * workflow-managed ModelElement.
	 */
	private WorkflowElementModel input;

	private Text currentStateText;
	private ListViewer transitionList;
	private Text transitionDesc;
	private Text commentText;

	/**
	 * Captured once at construction; it provides the permissions used by the validation listener
	 * and the user name the command records.
	 */
	private WorkflowSession workflowSession;

	/**
	 * The combo viewer for the workflows assignments.
	 */
	private SelectAssignmentComboViewer workflowsCombo;

	/**
	 * Single result object handed out by getResult and updated in place; it is never reassigned,
	 * so callers holding it see later changes.
	 */
	private ResultModel result = new ResultModel();

	/**
	 * Listeners are called in registration order; firing iterates a snapshot, so a listener added
	 * during a notification is not called for that notification.
	 */
	private Collection<IPanelListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * Constructor.
	 */
	public ChangeStatePanel() {
		this.workflowSession = WorkflowSession.get();
	}

	public boolean isRelevantFor(final Object input) {
		// Relevant for a ready element model, or for a ModelElement for which
		// WorkflowElementModel.tryGet yields a model.
		return input instanceof WorkflowElementModel
				|| (input instanceof ModelElement && WorkflowElementModel.tryGet((ModelElement) input) != null);
	}

	@Override
	public Object createPanel(final Composite parent) {
		this.top = new Composite(parent, SWT.NONE);

		// Selecting an assignment in the combo runs onSelectedWorkflowChanged, which refills the
		// transition list.
		this.workflowsCombo = new SelectAssignmentComboViewer(this.top, null);
		this.workflowsCombo.addSelectionListener(this::onSelectedWorkflowChanged);

		Label label;
		label = new Label(this.top, SWT.NONE);
		label.setText(Messages.getString("ChangeStatePanel.state.label")); //$NON-NLS-1$
		label.setToolTipText(Messages.getString("ChangeStatePanel.state.tooltip")); //$NON-NLS-1$
		this.currentStateText = new Text(this.top, SWT.READ_ONLY | SWT.BORDER);
		this.currentStateText.setToolTipText(Messages.getString("ChangeStatePanel.state.tooltip")); //$NON-NLS-1$
		this.currentStateText.setBackground(parent.getBackground());

		label = new Label(this.top, SWT.NONE);
		label.setText(Messages.getString("ChangeStatePanel.transitions.label")); //$NON-NLS-1$
		label.setToolTipText(Messages.getString("ChangeStatePanel.transitions.tooltip")); //$NON-NLS-1$
		this.transitionList = new ListViewer(this.top, SWT.BORDER | SWT.SINGLE);
		this.transitionList.setContentProvider(new ArrayContentProvider());
		this.transitionList.setLabelProvider(new TransitionListLabelProvider());
		this.transitionList.getControl().setToolTipText(Messages.getString("ChangeStatePanel.transitions.tooltip")); //$NON-NLS-1$
		final ControlDecoration transitionDeco = new ControlDecoration(this.transitionList.getControl(),
				SWT.LEFT | SWT.TOP);

		// This label gets no text; it only fills the left column beside the description box in the
		// two-column grid.
		label = new Label(this.top, SWT.NONE);
		label.setToolTipText(Messages.getString("ChangeStatePanel.description.tooltip")); //$NON-NLS-1$
		this.transitionDesc = new Text(this.top, SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		this.transitionDesc.setToolTipText(Messages.getString("ChangeStatePanel.description.tooltip")); //$NON-NLS-1$
		this.transitionDesc.setBackground(parent.getBackground());

		label = new Label(this.top, SWT.NONE);
		label.setText(Messages.getString("ChangeStatePanel.comment.label")); //$NON-NLS-1$
		label.setToolTipText(Messages.getString("ChangeStatePanel.comment.tooltip")); //$NON-NLS-1$
		// The comment label and the comment box each span both columns, so the box sits below its
		// label at full width.
		GridDataFactory.defaultsFor(label).span(2, 1)
				.applyTo(label);
		this.commentText = new Text(this.top, SWT.MULTI | SWT.BORDER);
		this.commentText.setToolTipText(Messages.getString("ChangeStatePanel.comment.tooltip")); //$NON-NLS-1$
		GridDataFactory.defaultsFor(this.commentText).span(2, 1)
				.applyTo(this.commentText);
		final ControlDecoration commentDeco = new ControlDecoration(this.commentText, SWT.LEFT | SWT.TOP);

		// Dispose listener
		this.top.addDisposeListener(ev -> {
			updateResult();
		});

		this.transitionList.addSelectionChangedListener(ev -> {
			final Transition t = SelectionHelper.getFirst(ev.getSelection(), Transition.class);
			if (t == null) {
				this.transitionDesc.setText(""); //$NON-NLS-1$
			} else {
				// A transition without a description shows the localized none text instead of
				// null.
				this.transitionDesc.setText(Objects.toString(WorkflowProfile.getDescription(t),
						Messages.getString("ChangeStatePanel.description.none"))); //$NON-NLS-1$
				this.transitionDesc.requestLayout();
			}
			updateResult();
			firePanelListeners();
		});
		this.commentText.addModifyListener(ev -> {
					updateResult();
					firePanelListeners();
				});
		// Runs on every fired change and decorates the comment and transition fields; the
		// isValidate flag is not consulted.
		addListener((changedData, isValidate) -> {

					// validate comment
					if (this.commentText.getText().trim().isEmpty()) {
						updateDecoration(commentDeco, FieldDecorationRegistry.DEC_ERROR,
								Messages.getString("ChangeStatePanel.comment.required")); //$NON-NLS-1$
					} else {
						updateDecoration(commentDeco, null, null);
					}

					// validate transition
					final Transition t = ChangeStatePanel.this.result.selectedTransition;
					if (t == null) {
						updateDecoration(transitionDeco, FieldDecorationRegistry.DEC_ERROR,
								Messages.getString("ChangeStatePanel.transitions.required")); //$NON-NLS-1$
					} else {
						final IPermissionModel permissions = this.workflowSession.getPermissions();
						// A selected transition the current user may not walk is flagged even
						// though the list still offers it.
						if (!permissions.canWalk(t)) {
							updateDecoration(transitionDeco, FieldDecorationRegistry.DEC_ERROR,
									Messages.getString("ChangeStatePanel.transitions.forbidden")); //$NON-NLS-1$
						} else {
							updateDecoration(transitionDeco, null, null);
						}
					}
				});

		// Both fields start in error because nothing is selected and the comment is empty until
		// the user acts.
		updateDecoration(transitionDeco, FieldDecorationRegistry.DEC_ERROR,
				Messages.getString("ChangeStatePanel.transitions.required")); //$NON-NLS-1$
		updateDecoration(commentDeco, FieldDecorationRegistry.DEC_ERROR,
				Messages.getString("ChangeStatePanel.comment.required")); //$NON-NLS-1$
		// Two columns hold labels on the left and their controls on the right; generateLayout
		// gives layout data to children that have none.
		GridLayoutFactory.swtDefaults().extendedMargins(3, 0, 0, 0).numColumns(2).generateLayout(this.top);
		return this.top;
	}

	@Override
	public Composite getPanel() {
		return this.top;
	}

	@Override
	public String getHelpTopic() {
		return Messages.getString("ChangeStatePanel.HELP_TOPIC"); //$NON-NLS-1$
	}

	@Override
	public WorkflowElementModel getInput() {
		return this.input;
	}

	@Override
	public void setInput(final Object input) {
		// A ready model is used as is and a workflow-managed ModelElement is wrapped in a new
		// model. Anything else, null included, raises IllegalArgumentException carrying the
		// value's string form.
		if (input instanceof WorkflowElementModel) {
			setInput((WorkflowElementModel) input);
			return;
		}
		if (input instanceof ModelElement) {
			final ModelElement el = (ModelElement) input;
			if (WorkflowProfile.isWorkflowManaged(el)) {
				setInput(new WorkflowElementModel(el));
				return;
			}
		}
		throw new IllegalArgumentException(String.valueOf(input));
	}

	/**
	 * @param input the workflow managed element to edit
	 */
	public void setInput(final WorkflowElementModel input) {
		this.input = input;
		// getWorkflowsCombo throws IllegalStateException if createPanel has not run yet.
		getWorkflowsCombo().setInput(input);
		// Applies a selection that setSelectedWorkflow stored before the combo existed.
		if (this.result.selectedWorkflow != null) {
			this.workflowsCombo.setSelection(this.result.selectedWorkflow);
		}
		firePanelListeners();
	}

	private void onSelectedWorkflowChanged(final WorkflowAssignment assignment) {
		this.result.setSelectedWorkflow(assignment);

		// With no assignment, the transition, the list and the state text are cleared, which
		// leaves the result invalid.
		if (assignment == null) {
			this.result.setSelectedTransition(null);
			this.transitionList.setInput(new Object[0]);
			this.currentStateText.setText(""); //$NON-NLS-1$

		} else {
			// set the available transitions for this workflow
			final Object[] transitions = assignment.getCurrentState().getOutGoing().stream().toArray();
			this.transitionList.setInput(transitions);
			this.currentStateText.setText(assignment.getCurrentState().getName());
		}

		// Re-reads the transition selection and the comment from the widgets, so the result
		// follows the refreshed list.
		updateResult();
		firePanelListeners();
	}

	public void dispose() {
		if (this.top != null) {
			this.top.dispose();
		}
	}

	public ResultModel getResult() {
		return this.result;
	}

	private void updateResult() {
		final IStructuredSelection sel = this.transitionList.getStructuredSelection();
		this.result.setComment(this.commentText.getText());
		// Only the first selected element is taken; the list allows a single selection.
		this.result.setSelectedTransition(sel.isEmpty() ? null : (Transition) sel.getFirstElement());
	}

	public WorkflowSession getWorkflowSession() {
		return this.workflowSession;
	}

	private void firePanelListeners() {
		for (final IPanelListener l : this.listeners) {
			// Every listener receives the shared result, always with false as the validate flag.
			l.dataChanged(getResult(), false);
		}
	}

	/**
	 * @param l the new listener
	 */
	public void addListener(final IPanelListener l) {
		this.listeners.add(l);
	}

	/**
	 * Colorize a control with optional decoration with error/warning error category.
	 * 
	 * @param deco the decoration
	 * @param imageKey the decoration key, or null to hide
	 * @param text the description text
	 */
	static void updateDecoration(final ControlDecoration deco, final String imageKey, final String text) {
		// Passing null for both hides the decoration; otherwise the image is looked up by key in
		// the default registry and shown with the text.
		if (imageKey == null && text == null) {
			deco.hide();
		} else {
			final Image image = FieldDecorationRegistry.getDefault().getFieldDecoration(imageKey).getImage();
			deco.setImage(image);
			deco.setDescriptionText(text);
			deco.show();
		}
	}

	/**
	 * @param input sets which workflow is selected
	 */
	public void setSelectedWorkflow(final WorkflowAssignment input) {
		// After createPanel the choice goes straight to the combo; before it, the choice is stored
		// in the result until setInput applies it.
		if (this.workflowsCombo != null) {
			getWorkflowsCombo().setSelection(input);
		} else {
			this.result.selectedWorkflow = input;
		}
	}

	/**
	 * @return the {@link #workflowsCombo}
	 */
	private SelectAssignmentComboViewer getWorkflowsCombo() {
		// Rejects use before createPanel has built the controls.
		if (this.workflowsCombo == null) {
			throw new IllegalStateException("createControl() not yet called"); //$NON-NLS-1$
		}
		return this.workflowsCombo;
	}

	/**
	 * Panel ResultModel.
	 */
	public static class ResultModel {
		private String comment;
		private Transition selectedTransition;
		private WorkflowAssignment selectedWorkflow;

		public Transition getSelectedTransition() {
			return this.selectedTransition;
		}

		public void setSelectedTransition(Transition selectedtransition) {
			this.selectedTransition = selectedtransition;
		}

		public String getComment() {
			return this.comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public WorkflowAssignment getSelectedWorkflow() {
			return this.selectedWorkflow;
		}

		public void setSelectedWorkflow(WorkflowAssignment selectedWorkflow) {
			this.selectedWorkflow = selectedWorkflow;
		}

		/**
		 * Valid only if a transition is chosen and walkable by the current session's permissions,
		 * an assignment is chosen, and the comment has non-whitespace text; for example a comment
		 * of two spaces trims to empty and fails.
		 */
		public boolean isValid() {
			return this.selectedTransition != null &&
					WorkflowSession.get().getPermissions().canWalk(this.selectedTransition) &&
					this.selectedWorkflow != null &&
					this.comment != null && !this.comment.trim().isEmpty();
		}
	}

	private static class TransitionListLabelProvider extends LabelProvider {
		@Override
		public String getText(Object element) {
			// Labels read as the transition label, a tab, an arrow and the target state name, so a
			// transition to Done ends in "--> Done". Transitions the user cannot walk stay listed
			// and get the localized forbidden suffix.
			final IPermissionModel permissions = WorkflowSession.get().getPermissions();
			final Transition t = (Transition) element;
			return WorkflowProfile.getTransitionLabel(t) +
					"\t--> " + t.getTarget().getName() + //$NON-NLS-1$
					(permissions.canWalk(t) ? "" : Messages.getString("ChangeStatePanel.transitions.item.forbidden")); //$NON-NLS-1$
		}
	}
}
