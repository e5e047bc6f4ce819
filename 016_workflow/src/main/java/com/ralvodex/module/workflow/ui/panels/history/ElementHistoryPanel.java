/*
 * Shows workflow history for a model element. A combo listing the element's workflow assignments
 * sits above a StyledTextHistoryPanel, and picking an assignment in the combo makes it the history
 * panel's input. setInput only feeds the combo, so the history changes only through the combo's
 * selection listener.
 */
package com.ralvodex.module.workflow.ui.panels.history;

import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.panels.assignments.SelectAssignmentComboViewer;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.panel.IPanelProvider;

public class ElementHistoryPanel implements IPanelProvider {

    private WorkflowElementModel input;
    private Composite panel;
    private SelectAssignmentComboViewer assignmentsCombo;
    private StyledTextHistoryPanel historyPanel;

    public ElementHistoryPanel() {
        // nothing
    }

    @Override
    public boolean isRelevantFor(Object input) {
        // A plain model element qualifies only when WorkflowElementModel.tryGet returns a model
        // for it.
        return (input instanceof WorkflowElementModel)
                || ((input instanceof ModelElement) && (WorkflowElementModel.tryGet((ModelElement) input) != null));
    }

    @Override
    public Composite createPanel(Composite parent) {
        this.panel = new Composite(parent, SWT.NONE);

        this.assignmentsCombo = new SelectAssignmentComboViewer(this.panel, null);
        this.assignmentsCombo.setTooltipText(Messages.getString("ElementHistoryPanel.assignments.tooltip"));

        this.historyPanel = new StyledTextHistoryPanel();
        this.historyPanel.createPanel(this.panel);
        // The history area spans both grid columns and takes spare space in both directions.
        GridDataFactory.fillDefaults().grab(true, true).span(2, 1).applyTo(this.historyPanel.getPanel());

        // Update the history panel when selecting another assignment
        this.assignmentsCombo.addSelectionListener(assignment -> this.historyPanel.setInput(assignment));

        // generateLayout runs after both children exist, since it computes layout data for
        // children already created that have none of their own.
        GridLayoutFactory.swtDefaults().numColumns(2).generateLayout(this.panel);
        return this.panel;
    }

    @Override
    public Composite getPanel() {
        return this.panel;
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("ElementHistoryPanel.HELP_TOPIC");
    }

    @Override
    public WorkflowElementModel getInput() {
        return this.input;
    }

    @Override
    public void setInput(Object input) {
        if (input instanceof WorkflowElementModel) {
            setInput((WorkflowElementModel) input);
        } else if (input instanceof ModelElement) {
            // A plain ModelElement gets a new WorkflowElementModel on each call; null or any other
            // type throws IllegalArgumentException.
            setInput(new WorkflowElementModel((ModelElement) input));
        } else {
            throw new IllegalArgumentException(String.valueOf(input));
        }
    }

    public void setInput(WorkflowElementModel input) {
        // Requires createPanel to have run, since the combo is created there.
        this.input = input;
        this.assignmentsCombo.setInput(input);
    }

    @Override
    public void dispose() {
        if (this.panel != null) {
            this.panel.dispose();
        }
    }
}
