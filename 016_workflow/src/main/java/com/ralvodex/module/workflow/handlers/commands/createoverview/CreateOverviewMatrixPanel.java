/*
 * Supplies the dialog panel used to pick one workflow: a labelled combo listing every state
 * machine the workflow engine recognises as a workflow. setInput must come after createPanel,
 * because it fills the combo and preselects a workflow derived from the input element. Each combo
 * selection writes the chosen state machine into a single ResultModel and notifies registered
 * listeners, which the caller uses to enable or disable its OK button. The same ResultModel is
 * read after the dialog closes.
 */
package com.ralvodex.module.workflow.handlers.commands.createoverview;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.engine.WorkflowSession;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.impl.WorkflowModule;
import com.ralvodex.module.workflow.ui.panels.workflow.SelectWorkflowComboViewer;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

class CreateOverviewMatrixPanel implements IPanelProvider {
    private Composite top;

    private WorkflowSession workflowSession;

    private SelectWorkflowComboViewer workflowsCombo;

    /**
     * Single result instance for the panel's lifetime. getResult always returns this object, so
     * callers holding it keep seeing later selections.
     */
    private final ResultModel result = new ResultModel();


    /**
     * Create the panel.
     */
    public CreateOverviewMatrixPanel() {
        this.workflowSession = WorkflowSession.get();
    }

    public boolean isRelevantFor(Object input) {
        return input instanceof ModelElement;
    }

    @Override
    public Object createPanel(Composite parent) {
        this.top = new Composite(parent, SWT.NONE);


        Label label = new Label(this.top, SWT.NONE);
        label.setText(Messages.getString("CreateOverviewMatrixPanel.workflow.label")); //$NON-NLS-1$
        label.setToolTipText(Messages.getString("CreateOverviewMatrixPanel.workflow.tooltip")); //$NON-NLS-1$
        GridDataFactory.defaultsFor(label).applyTo(label);

        this.workflowsCombo = new SelectWorkflowComboViewer(this.top);
        // A cleared selection stores null in the result, which makes it invalid.
        this.workflowsCombo.addSelectionListener(newEl -> {
            this.result.selectedWorkflow = newEl != null ? newEl.getStateMachine() : null;
            firePanelListeners();
        });
        this.workflowsCombo.setTooltipText(label.getToolTipText());
        
        GridDataFactory.fillDefaults().grab(true, false).applyTo(workflowsCombo.getControl());

        // generateLayout runs after both children exist, placing the label and the combo side by
        // side in two columns.
        GridLayoutFactory.swtDefaults().numColumns(2).generateLayout(this.top);

        return this.top;
    }

    @Override
    public Composite getPanel() {
        return this.top;
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("CreateOverviewMatrixPanel.HELP_TOPIC"); //$NON-NLS-1$
    }

    @Override
    public Object getInput() {
        return null;
    }

    @Override
    public void setInput(Object input) {
        // Any input that is not a ModelElement, null included, is rejected, with its string form
        // as the message.
        if (!(input instanceof ModelElement)) {
            throw new IllegalArgumentException(String.valueOf(input));
        }

        // Candidate workflows are every StateMachine in the modeling session for which
        // WorkflowModel.tryGet returns a model; the rest are dropped.
        List<WorkflowModel> availWorkflows = WorkflowModule
                .getInstance()
                .getModuleContext()
                .getModelingSession()
                .findByClass(StateMachine.class)
                .stream()
                .map(st -> {
                    return WorkflowModel.tryGet(st);
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        
        this.workflowsCombo.setInput(availWorkflows);
     
        ModelElement inputEl = (ModelElement) input;
        // An element that can itself be instantiated as a workflow definition preselects itself.
        // An element under workflow management instead preselects the workflow of its first
        // assignment.
        if (WorkflowDefinition.canInstantiate(inputEl)) {
            WorkflowModel wd = WorkflowModel.tryGet((StateMachine) inputEl);
            if (wd != null)
                setSelectedWorkflow(wd);
        } else if (WorkflowProfile.isWorkflowManaged(inputEl)) {
            WorkflowElementModel we = new WorkflowElementModel(inputEl);

            // Only the first assignment is considered
            for (WorkflowAssignment wass : we.getAssignments()) {
                WorkflowModel wd = WorkflowModel.tryGet(wass.getWorkflow());
                if (wd != null)
                    setSelectedWorkflow(wd);

                break;
            }
        }
    }

    private void onSelectedWorkflowChanged(StateMachine workflow) {
        this.result.setSelectedWorkflow(workflow);
        this.firePanelListeners();
    }

    /**
     * Does nothing when createPanel was never called.
     */
    public void dispose() {
        if (this.top != null) {
            this.top.dispose();
        }
    }

    public ResultModel getResult() {
        return this.result;
    }



    /**
     * Each listener receives the shared result with the secondary flag set to false.
     */
    private void firePanelListeners() {
        for (IPanelListener l : this.listeners) {
            l.dataChanged(this.getResult(), false);
        }
    }

    /**
     * A copy-on-write list lets a listener register while notifications are being sent, without
     * disturbing the iteration in progress.
     */
    private Collection<IPanelListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(IPanelListener l) {
        this.listeners.add(l);
    }

    /**
     * Hides the decoration when both the image key and the text are null. Otherwise it looks the
     * image up in the default field decoration registry and shows it with the text.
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

    /**
     * Once the combo exists, the choice is applied to the combo; before createPanel, it is written
     * straight into the result.
     */
    public void setSelectedWorkflow(WorkflowModel workflowDef) {
        if (this.workflowsCombo != null) {
            this.workflowsCombo.setSelection(workflowDef);

        } else {
            this.result.selectedWorkflow = workflowDef.getStateMachine();
        }
    }

    private SelectWorkflowComboViewer getWorkflowsCombo() {
        if (this.workflowsCombo == null) {
            throw new IllegalStateException("createControl() not yet called");
        }
        return this.workflowsCombo;
    }



    private static class TransitionListLabelProvider extends LabelProvider {
        @Override
        public String getText(Object element) {
            Transition t = (Transition) element;
            return WorkflowProfile.getTransitionLabel(t) + "\t--> "
                    + t.getTarget().getName();
        }
    }
    
    
    public static class ResultModel {
        private StateMachine selectedWorkflow;


        public StateMachine getSelectedWorkflow() {
            return this.selectedWorkflow;
        }


        public void setSelectedWorkflow(StateMachine selectedWorkflow) {
            this.selectedWorkflow = selectedWorkflow;
        }


        /**
         * Drives the dialog's OK button: true only while a workflow is selected.
         */
        public boolean isValid() {
            return this.selectedWorkflow != null;
        }
        
    }
}
