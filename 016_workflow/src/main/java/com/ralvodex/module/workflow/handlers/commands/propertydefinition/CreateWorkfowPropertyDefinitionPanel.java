/*
 * Provides the SWT panel shown in the property definition creation dialog: a name text field and a
 * workflow combo. Each edit updates one shared ResultModel and notifies the registered listeners,
 * which the dialog uses to enable its OK button. createPanel must run before setInput, because
 * setInput pushes the workflow collection into the combo that createPanel creates. Selecting a
 * workflow while the name is empty copies the state machine's name into the text field, and that
 * in turn fires the name listener.
 */
package com.ralvodex.module.workflow.handlers.commands.propertydefinition;

import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.engine.WorkflowProfile;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.panels.workflow.SelectWorkflowComboViewer;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

/**
 * The panel for the {@link CreateWorkflowPropertyDefinitionCommand} dialog (see {@link com.ralvodex.module.workflow.ui.dialogs.PanelDialog}).
 */
class CreateWorkfowPropertyDefinitionPanel implements IPanelProvider {
    /**
     * Root composite created by createPanel; it is null until then, and dispose only acts once it
     * exists.
     */
    private Composite top;
    
    private Collection<WorkflowModel> input;
    
    private SelectWorkflowComboViewer workflowsCombo;
    
    /**
     * A single result instance is mutated in place, so a caller holding it from getResult sees
     * later edits.
     */
    private ResultModel result = new ResultModel();
    
    /**
     * The copy-on-write list lets a listener be added during notification without disturbing the
     * loop in firePanelListeners.
     */
    private Collection<IPanelListener> listeners = new CopyOnWriteArrayList<>();
    
    private Text nameText;
    
    /**
     * A {@link WorkflowModel} collection is relevant for this panel.
     */
    public boolean isRelevantFor(Object potentialInput) {
        // Every element must be a WorkflowModel, and an empty collection is accepted. Any
        // non-collection, including null, is rejected.
        if(potentialInput instanceof Collection) {
            for(Object o : (Collection<?>) potentialInput)
                if(!(o instanceof WorkflowModel))
                    return false;
            return true;
        }
        return false;
    }
    
    @Override
    public Object createPanel(Composite parent) {
        top = new Composite(parent, SWT.NONE);
        
        Label label = new Label(top, SWT.NONE);
        label.setText(Messages.getString("CreateWorkfowPropertyDefinitionPanel.name.label"));
        label.setToolTipText(Messages.getString("CreateWorkfowPropertyDefinitionPanel.name.tooltip"));
        
        nameText = new Text(top, SWT.BORDER);
        nameText.setToolTipText(Messages.getString("CreateWorkfowPropertyDefinitionPanel.name.tooltip"));
        // Every text modification stores the new name in the result and notifies listeners.
        nameText.addModifyListener(evt -> onNameChange(nameText.getText()));
        
        label = new Label(top, SWT.NONE);
        label.setText(Messages.getString("SelectWorkflowComboViewer.workflow.label"));
        label.setLayoutData(GridDataFactory.defaultsFor(label).create());
        
        workflowsCombo = new SelectWorkflowComboViewer(top);
        workflowsCombo.addSelectionListener(this::onSelectedWorkflowChanged);
        
        // With two columns, the four children form two rows: the name label with its field, and
        // the workflow label with the combo.
        GridLayoutFactory.swtDefaults().numColumns(2).generateLayout(top);
        
        return top;
    }
    
    @Override
    public Composite getPanel() {
        return top;
    }
    
    @Override
    public String getHelpTopic() {
        return Messages.getString("CreateWorkfowPropertyDefinitionPanel.HELP_TOPIC");
    }

    /**
     * Input is a Collection of {@link WorkflowModel}.
     */
    @Override
    public Collection<WorkflowModel> getInput() {
        return input;
    }

    @Override
    public void setInput(Object input) {
        if(this.isRelevantFor(input)) {
            // The cast is unchecked, but every element was checked to be a WorkflowModel by
            // isRelevantFor.
            this.input = (Collection<WorkflowModel>) input;
            workflowsCombo.setInput((Collection<WorkflowModel>) input);
            firePanelListeners();
        }
        else {
            // Anything else, such as null or a list holding a non-workflow object, is rejected
            // with its string form as the message.
            throw new IllegalArgumentException(String.valueOf(input));
        }
    }

    private void onSelectedWorkflowChanged(WorkflowModel workflow) {
        result.setSelectedWorkflow(workflow);
        // The state machine name is copied only into an empty field, so a name the user already
        // typed is kept. setText also triggers the modify listener, which stores that name in the
        // result.
        if(workflow != null && nameText.getText().isEmpty()) {
            nameText.setText(workflow.getStateMachine().getName());
        }
        firePanelListeners();
    }
    
    public void dispose() {
        if(top != null) top.dispose();
    }
    
    public ResultModel getResult() {
        return result;
    }

    private void firePanelListeners() {
        for(IPanelListener l : listeners) {
            // Each listener receives the shared result, and the second argument is always false
            // here.
            l.dataChanged(getResult(), false);
        }
    }
    
    public void addListener(IPanelListener l) {
        listeners.add(l);
    }
    
    private SelectWorkflowComboViewer getWorkflowsCombo() {
        if(workflowsCombo == null) {
            throw new IllegalStateException("createControl() not yet called");
        }
        return workflowsCombo;
    }

    private void onNameChange(String name) {
        result.setName(name);
        firePanelListeners();
    }

    private static class TransitionListLabelProvider extends LabelProvider {
        @Override
        public String getText(Object element) {
            Transition t = (Transition) element;
            // Renders a transition as its profile label, then a tab and an arrow, then the target
            // state's name.
            return WorkflowProfile.getTransitionLabel(t) + "\t--> " + t.getTarget().getName();
        }
    }
    
    /**
     * Panel result.
     */
    public static class ResultModel {
        private String name;
        private WorkflowModel selectedWorkflow;
        
        public String getName() {
            return name;
        }

        public WorkflowModel getSelectedWorkflow() {
            return selectedWorkflow;
        }

        public void setSelectedWorkflow(WorkflowModel selectedWorkflow) {
            this.selectedWorkflow = selectedWorkflow;
        }
        
        public boolean isValid() {
            // Valid only with a workflow and a non-empty name; for example, a name of "" or no
            // selected workflow both yield false.
            return selectedWorkflow != null && name != null && !name.isEmpty();
        }

        public void setName(String name) {
            this.name = name;
        }

        public StateMachine getSelectedElement() {
            // Throws NullPointerException when no workflow has been selected.
            return selectedWorkflow.getStateMachine();
        }
        
        
    }
     
}
