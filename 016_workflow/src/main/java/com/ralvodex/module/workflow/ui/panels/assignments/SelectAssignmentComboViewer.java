/*
 * Wraps a read-only JFace combo that lists a workflow element's assignments by workflow name,
 * paired with a label, and passes each selection change on to registered consumers. setInput fills
 * the combo from the model and sets its state. With more than one assignment the combo is enabled,
 * and a previous selection is kept only if it is still among the new assignments. Otherwise the
 * first assignment is selected and the combo is shown disabled. Filters added through setFilter
 * accumulate on the viewer.
 */
package com.ralvodex.module.workflow.ui.panels.assignments;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.i18n.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.modelio.api.ui.swt.SelectionHelper;

public class SelectAssignmentComboViewer {
    
    
    private final ComboViewer workflowsCombo;
    private final Label workflowsLabel;
    /**
     * A copy-on-write list lets a consumer register further listeners while onWorkflowSelected is
     * iterating, without a ConcurrentModificationException.
     */
    private final Collection<Consumer<WorkflowAssignment>> selectionListeners = new CopyOnWriteArrayList<>();
    
    
    private static final GridDataFactory excludedGridDataFactory = GridDataFactory.fillDefaults().exclude(true);
 
    
    /**
     * When no label is given, a new one with localized text is created in parent before the combo,
     * so it precedes the combo in the parent's child order; a given label is reused unchanged.
     */
    public SelectAssignmentComboViewer(Composite parent, Label label) {
        if (label==null) {
            workflowsLabel = new Label(parent,SWT.NONE);
            workflowsLabel.setText(Messages.getString("ChangeStatePanel.workflow.label"));
        } else {
            workflowsLabel = label;
        }

        // Combo 
        workflowsCombo = new ComboViewer(parent, SWT.BORDER | SWT.READ_ONLY);
        workflowsCombo.setContentProvider(new ArrayContentProvider());
        workflowsCombo.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                // Elements are cast without a check because setInput only feeds the viewer a
                // collection of assignments; the text shown is the name of the workflow's element.
                WorkflowAssignment ass = (WorkflowAssignment) element;
                return ass.getWorkflow().getElement().getName();
            }
        });
        // JFace setSelection also fires selection-changed events, so programmatic selections from
        // setInput and setSelection reach the consumers just like user picks.
        workflowsCombo.addSelectionChangedListener(this::onWorkflowSelected);
        
    }
    
    public void setTooltipText(String tooltip) {
        workflowsCombo.getControl().setToolTipText(tooltip);
        workflowsLabel.setToolTipText(tooltip);
    }
    
    public void addSelectionListener(Consumer<WorkflowAssignment> listener) {
        this.selectionListeners.add(listener);
    }
    
    public Control getControl() {
        return this.workflowsCombo.getControl();
    }
    
    public boolean isVisible() {
        return getControl().isVisible();
    }
    
    private void onWorkflowSelected(SelectionChangedEvent ev) {
        // The first selected element is handed to every consumer; consumers such as
        // EditCommentPanel handle a null assignment.
        WorkflowAssignment selected = SelectionHelper.getFirst(ev.getSelection(), WorkflowAssignment.class);
        
        for (Consumer<WorkflowAssignment> l : selectionListeners) {
            l.accept(selected);
        }
    }
    
    public void setInput(WorkflowElementModel input) {
        Collection<WorkflowAssignment> assignments = input.getAssignments();
        this.workflowsCombo.setInput(assignments);
    
        Control comboControl = this.workflowsCombo.getControl();
        
        if (assignments.size() > 1) {
            comboControl.setVisible(true);
            comboControl.setEnabled(true);
            // Resetting the layout data to the control's grid defaults replaces whatever layout
            // data the control had before.
            comboControl.setLayoutData(GridDataFactory.defaultsFor(comboControl).create());
            comboControl.requestLayout();
            
            // adjust combo content and selection
            comboControl.setToolTipText(Messages.getString("ChangeStatePanel.workflow.tooltip"));
            
            // Example: if assignment A was selected and the new input holds A and B, A stays
            // selected; if the new input holds only B and C, the selection becomes empty.
            List<Object> retained = new ArrayList<>(this.workflowsCombo.getStructuredSelection().toList());
            retained.retainAll(assignments);
            this.workflowsCombo.setSelection(new StructuredSelection(retained), false);
            
            this.workflowsLabel.setLayoutData(GridDataFactory.defaultsFor(workflowsLabel).create());
            this.workflowsLabel.requestLayout();
        
        } else {
            // Single workflow: select it and disable the combo
            this.workflowsCombo.setSelection(new StructuredSelection(assignments.iterator().next()), true);
            
            comboControl.setVisible(true);
            comboControl.setEnabled(false);
            // Clears the tooltip set in the multi-assignment branch, since the disabled combo
            // offers no choice.
            comboControl.setToolTipText(null);
            comboControl.requestLayout();
            
            this.workflowsLabel.requestLayout();
        }
    }
    
    
    /**
     * Listeners are notified with sel through the selection-changed event.
     */
    public void setSelection(WorkflowAssignment sel) {
        this.workflowsCombo.setSelection(new StructuredSelection(sel), true);
    }
    
    public void setFilter(ViewerFilter filter) {
        // Each call adds another filter; an element must pass all of them to appear.
        workflowsCombo.addFilter(filter);
    }
}
