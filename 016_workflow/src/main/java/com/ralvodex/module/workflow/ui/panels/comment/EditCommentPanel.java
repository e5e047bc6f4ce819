/*
 * Builds a panel for writing a workflow comment, laid out in a two-column grid. It holds an
 * assignment combo, the assignment's current state, optionally its history, and a multi-line
 * comment field. Comment edits and combo selections are copied into a DataModel, and each change
 * notifies the registered IPanelListeners with that same model instance. Calls must come in order:
 * setWorkflowFilter and setEditLastMode before createPanel, and setInput and setComment after it.
 * In edit-last mode no history is shown, and picking an assignment loads its last history message
 * into the comment field.
 */
package com.ralvodex.module.workflow.ui.panels.comment;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.ui.panels.assignments.SelectAssignmentComboViewer;
import com.ralvodex.module.workflow.ui.panels.history.StyledTextHistoryPanel;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

public class EditCommentPanel implements IPanelProvider {

    /**
     * Read in createPanel and onSelectedWorkflowChanged, so setting it after createPanel leaves
     * the history widgets in place but stops the history panel from being updated.
     */
    private boolean editLastMode;
    private Text commentText ;
    private Text currentStateText ;
    private WorkflowElementModel input;
    
    /**
     * A copy-on-write list lets listeners be added while firePanelListeners is iterating.
     */
    private final Collection<IPanelListener> listeners = new CopyOnWriteArrayList<>();
    private final DataModel dataModel = new DataModel();
    
    private Composite top;
    private final WorkflowSession workflowSession = WorkflowSession.get();
    
    private SelectAssignmentComboViewer workflowsCombo;
    /**
     * Read only once, in createPanel, which is why setWorkflowFilter refuses changes after that
     * point.
     */
    private Predicate<WorkflowAssignment> assignmentFilter;
    /**
     * Stays null in edit-last mode because createPanel then skips building it.
     */
    private StyledTextHistoryPanel historyPanel;

    public void addListener(IPanelListener l) {
        this.listeners.add(l);
    }

    @Override
    public Object createPanel(Composite parent) {
        this.top = new Composite(parent, SWT.NONE);
        
        // combo workflows
        this.workflowsCombo = new SelectAssignmentComboViewer(top, null);
        // Registered before any input is set, so the first selection made by setInput already
        // updates the state text and the data model.
        this.workflowsCombo.addSelectionListener(this::onSelectedWorkflowChanged);

        // Current State
        Label label = new Label(top, SWT.NONE);
        label.setText(Messages.getString("ChangeStatePanel.state.label"));
        label.setToolTipText(Messages.getString("ChangeStatePanel.state.tooltip"));

        this.currentStateText = new Text(top, SWT.BORDER | SWT.READ_ONLY);
        this.currentStateText.setToolTipText(Messages.getString("ChangeStatePanel.state.tooltip"));
        this.currentStateText.setBackground(parent.getBackground());

        // The history label aligns to the top-left so it stays beside the first line of the taller
        // history panel.
        if (! editLastMode) {
            label = new Label(top, SWT.NONE);
            label.setText(Messages.getString("EditCommentPanel.history.label"));
            GridDataFactory.defaultsFor(label).align (SWT.BEGINNING, SWT.BEGINNING).applyTo(label);
            
            this.historyPanel = new StyledTextHistoryPanel();
            this.historyPanel.createPanel(top);
            this.historyPanel.getPanel().setToolTipText(Messages.getString("EditCommentPanel.history.tooltip"));
        }
        
        // Comment
        label = new Label(top, SWT.NONE);
        label.setText(Messages.getString("EditCommentPanel.comment.label"));
        label.setToolTipText(Messages.getString("EditCommentPanel.comment.tooltip"));

        // Spanning both columns puts the label on its own row, with the comment text on a
        // full-width row below it.
        GridDataFactory.defaultsFor(label).span(2, 1).applyTo(label);
        this.commentText = new Text (top, SWT.MULTI | SWT.BORDER); 
        this.commentText.setToolTipText(Messages.getString("EditCommentPanel.comment.tooltip"));
        GridDataFactory.defaultsFor(commentText).span(2, 1).applyTo(commentText);

        ControlDecoration commentDeco = new ControlDecoration(commentText, SWT.LEFT | SWT.TOP);
        // Shows the required-comment error right away, because the text field starts empty.
        updateDecoration(commentDeco, FieldDecorationRegistry.DEC_ERROR, Messages.getString("ChangeStatePanel.comment.required"));
        
        // On disposal the final text is copied into the data model, so getDataModel still holds
        // the comment after the widgets are gone.
        this.top.addDisposeListener(ev -> updateDataModel());
        // Each keystroke updates the model, then switches the error decoration on or off depending
        // on whether the text is empty, then notifies listeners.
        this.commentText.addModifyListener(ev -> {
            updateDataModel();
            if (this.commentText.getText().isEmpty()) {
                updateDecoration(commentDeco, FieldDecorationRegistry.DEC_ERROR, Messages.getString("ChangeStatePanel.comment.required"));
            } else {
                updateDecoration(commentDeco, null, null);
            }
            firePanelListeners();
        });
        
        // Copied into a final local so the anonymous filter can capture it.
        final Predicate<WorkflowAssignment> comboFilter = this.assignmentFilter;
        if (comboFilter != null) {
            ViewerFilter vf = new ViewerFilter() {

                public boolean select(Viewer viewer, Object parentElement, Object element) {
                    return comboFilter.test((WorkflowAssignment) element);
                }
                
            };
            this.workflowsCombo.setFilter(vf);
        }
        
        // generateLayout attaches default grid data only to children without layout data, so the
        // spans and alignment set above are kept.
        GridLayoutFactory.swtDefaults().numColumns(2).extendedMargins(2, 0, 0, 0).generateLayout(top);
        
        return this.top;
    }

    /**
     * Disposing the composite also disposes its children and runs the dispose listener that saves
     * the comment.
     */
    public void dispose() {
        if (this.top != null)
            this.top.dispose(); // Dispose listeners
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("EditCommentPanel.HELP_TOPIC");
    }

    @Override
    public WorkflowElementModel getInput() {
        return this.input;
    }

    @Override
    public Composite getPanel() {
        return this.top;
    }

    public DataModel getDataModel() {
        return this.dataModel;
    }

    public WorkflowSession getWorkflowSession() {
        return this.workflowSession;
    }

    /**
     * A ModelElement counts as relevant only when WorkflowElementModel.tryGet finds a model for
     * it.
     */
    public boolean isRelevantFor(Object input) {
        return (input instanceof WorkflowElementModel) ||
                (input instanceof ModelElement && WorkflowElementModel.tryGet((ModelElement) input) != null);
    }

    @Override
    public void setInput(Object input) {
        // Only a WorkflowElementModel, or a workflow-managed ModelElement wrapped in a new model,
        // is accepted.
        if (input instanceof WorkflowElementModel) {
            setInput ((WorkflowElementModel) input);
            return ;
        } else if (input instanceof ModelElement) {
            ModelElement el = (ModelElement) input;
            if (WorkflowProfile.isWorkflowManaged(el)) {
                setInput (new WorkflowElementModel(el));
                return ;
            }
        }
        
        // Any other input, including null, ends here; for null the message is the text "null".
        throw new IllegalArgumentException(String.valueOf(input));
    }

    public void setInput (WorkflowElementModel input) {
        this.input = input;

        // Fails with IllegalStateException when createPanel has not run yet.
        getWorkflowsCombo().setInput(input);
        
        // A workflow held in the data model, for example one stored by setSelectedWorkflow before
        // createPanel, is selected again after the combo input has changed.
        if (this.dataModel.selectedWorkflow != null) {
            this.workflowsCombo.setSelection(this.dataModel.selectedWorkflow);
        }
        
        firePanelListeners();
    }

    
    /**
     * Before createPanel the assignment is only stored and later applied by setInput; afterwards
     * it goes straight to the combo, whose listener updates the data model.
     */
    public void setSelectedWorkflow(WorkflowAssignment input) {
        if (this.workflowsCombo != null) {
            getWorkflowsCombo().setSelection(input);
        } else {
            this.dataModel.selectedWorkflow = input;
        }
    }
    
    /**
     * Passing null for both arguments hides the decoration; otherwise imageKey must name a
     * decoration registered in FieldDecorationRegistry.
     */
    static void updateDecoration(ControlDecoration deco, String imageKey, String text) {
        if (imageKey == null && text == null) {
            deco.hide();
        } else {
            Image image = FieldDecorationRegistry.getDefault().getFieldDecoration(imageKey).getImage();
            deco.setImage(image);
            deco.setDescriptionText(text);
            deco.show();
        }
    }

    private void firePanelListeners() {
        for (IPanelListener l : this.listeners) {
            // Every listener receives the shared DataModel instance that this panel keeps
            // updating.
            l.dataChanged(getDataModel(), false);
        }
    }

    private SelectAssignmentComboViewer getWorkflowsCombo() {
        if (this.workflowsCombo == null) {
            throw new IllegalStateException("createControl() not yet called");
        }
        return this.workflowsCombo;
    }

    private void onSelectedWorkflowChanged(WorkflowAssignment assignment) {
        this.dataModel.setSelectedWorkflow(assignment);
        // An empty selection clears the state text and, when the history panel exists, its
        // content.
        if (assignment == null) {
            this.currentStateText.setText("");
            if (this.historyPanel != null) 
                this.historyPanel.setInput(null);
        } else {
            this.currentStateText.setText(assignment.getCurrentState().getName());
            
            // setText also triggers the modify listener, which stores the same text; the explicit
            // setComment keeps the model correct regardless of that.
            if (this.editLastMode) {
                HistoryEntry h = assignment.getHistory().getLastEntry();
                String message = h.getMessage();
                this.commentText.setText(message);
                this.dataModel.setComment(message);
            } else {
                // Outside edit-last mode createPanel always built the history panel, so it is not
                // null here.
                this.historyPanel.setInput(assignment);
            }
        }

        firePanelListeners();
    }
    
    private void updateDataModel() {
        this.dataModel.setComment(this.commentText.getText());
    }

    public void setWorkflowFilter(Predicate<WorkflowAssignment> filter) {
        // The filter is applied only while the combo is being built, so a later change could not
        // take effect.
        if (this.workflowsCombo != null)
            throw new IllegalStateException("too late");
        
        this.assignmentFilter = filter;
    }

    /**
     *  Sets the initial comment.
     */
    public void setComment(String newComment) {
        // Needs createPanel to have run, since it writes to the text widget; setText also fires
        // the modify listener, which notifies the panel listeners.
        this.dataModel.setComment(newComment);
        this.commentText.setText(newComment);
    }

    public void setEditLastMode() {
        // Must be called before createPanel, which decides then whether to build the history
        // widgets.
        this.editLastMode = true;
    }
    
    /**
     * Plain holder for the panel's result, read by listeners through getDataModel.
     */
    public static class DataModel {
        private String comment ;
        private WorkflowAssignment selectedWorkflow;
        
        public DataModel() {
            /*do nothing*/
        }
    
        public String getComment() {
            return this.comment;
        }
        public void setComment(String cmt) {
            this.comment = cmt ;
        }
        
        public WorkflowAssignment getSelectedWorkflow() {
            return this.selectedWorkflow;
        }
        public void setSelectedWorkflow(WorkflowAssignment newSelectedWorkflow) {
            this.selectedWorkflow = newSelectedWorkflow;
        }

        public boolean isValid() {
            // Example: an assignment with an empty comment is invalid, and the same assignment
            // with comment "x" is valid; a null comment or a null assignment is always invalid.
            return this.selectedWorkflow != null && (this.comment != null && ! this.comment.isEmpty());
        }
    }
}
