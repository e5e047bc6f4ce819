/*
 * Wraps a read-only JFace combo that lists workflow models by their state machine's name, sorted
 * by that label, and passes each selection change on to registered listeners. Callers fill it with
 * setInput, may preselect a model with setSelection, and receive the chosen model through
 * consumers added with addSelectionListener.
 */
package com.ralvodex.module.workflow.ui.panels.workflow;

import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.i18n.Messages;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.modelio.api.ui.swt.SelectionHelper;

/**
 * Combo box that selects a workflow model.
 */
public class SelectWorkflowComboViewer {
    private final ComboViewer workflowsCombo;
    /**
     * A copy-on-write list lets a listener register another listener while being notified without
     * a ConcurrentModificationException, because each loop walks a snapshot.
     */
    private final Collection<Consumer<WorkflowModel>> selectionListeners = new CopyOnWriteArrayList<>();

    /**
     * Create the composite.
     *
     * @param parent        the parent composite.
     */
    public SelectWorkflowComboViewer(Composite parent) {
        this.workflowsCombo = new ComboViewer(parent, SWT.BORDER | SWT.READ_ONLY);
        this.workflowsCombo.setContentProvider(new ArrayContentProvider());
        this.workflowsCombo.getControl().setToolTipText(Messages.getString("SelectWorkflowComboViewer.workflow.tooltip"));
        // The layout data is GridData, so the combo expects a parent laid out with a GridLayout.
        this.workflowsCombo.getControl().setLayoutData(GridDataFactory.defaultsFor(workflowsCombo.getControl())
                .create());
        // The default ViewerComparator sorts by the label provider's text, so entries show
        // alphabetically by state machine name rather than in input order.
        workflowsCombo.setComparator(new ViewerComparator());
        workflowsCombo.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                // The cast relies on every input element being a WorkflowModel, which setInput's
                // parameter type ensures.
                WorkflowModel model = (WorkflowModel) element;
                return model.getStateMachine().getName();
            }
        });
        workflowsCombo.addSelectionChangedListener(this::onWorkflowSelected);
    }

    public void setTooltipText(String tooltip) {
    	this.workflowsCombo.getControl().setToolTipText(tooltip);
    }

    public void addSelectionListener(Consumer<WorkflowModel> listener) {
        selectionListeners.add(listener);
    }

    public Control getControl() {
        return this.workflowsCombo.getControl();
    }

    /**
     * @return true if the widget is visible
     */
    public boolean isVisible() {
        return this.getControl().isVisible();
    }

    private void onWorkflowSelected(SelectionChangedEvent ev) {
        // Only the first selected element is forwarded, since the combo holds a single selection.
        WorkflowModel selected = SelectionHelper.getFirst(ev.getSelection(), WorkflowModel.class);

        for (Consumer<WorkflowModel> l : selectionListeners) {
            l.accept(selected);
        }
    }

    public void setInput(Collection<WorkflowModel> input) {
        this.workflowsCombo.setInput(input);
    }

    public void setSelection(WorkflowModel sel) {
        // A null argument clears the combo with an empty selection; JFace fires selection-changed
        // for programmatic selections too, so listeners are notified here as well.
        this.workflowsCombo.setSelection(sel == null ? StructuredSelection.EMPTY : new StructuredSelection(sel), true);
    }
}
