/*
 * Builds the confirmation dialog for removing an element from a workflow: a combo of removable
 * workflows plus an embedded browser page loaded from the module's resources. The OK button is
 * created disabled, and the combo's selection listener enables it once a workflow is picked. The
 * same listener stores the choice as a one-element list in the Result holder, which
 * getSelectedWorkflows returns to the command after the dialog closes.
 */
package com.ralvodex.module.workflow.handlers.commands.removeworkflow;

import com.ralvodex.module.workflow.engine.WorkflowModel;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.ui.panels.workflow.SelectWorkflowComboViewer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.modelio.api.module.IModule;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The Modelio dialog for the {@link RemoveFromWorkflowCommand}.
 */
class RemoveFromWorkflowDialog extends ModelioDialog {

    private final List<MObject> selectedElements;
    private final Collection<WorkflowModel> removableWorkflows;
    private final IModule module;
    private final Result result;
    
    public RemoveFromWorkflowDialog(List<MObject> selectedElements, Collection<WorkflowModel> removableWorkflows, IModule module) {
        // Uses the active shell of the current display, so the dialog must be constructed on the
        // UI thread.
        super(Display.getCurrent().getActiveShell());
        this.selectedElements = selectedElements;
        this.removableWorkflows = removableWorkflows;
        this.module = module;
        this.result = new Result();
    }
    
    public void init() {
        // Names are joined with commas, and the count is passed as well; two elements named A and
        // B give "A, B" and 2 as message arguments.
        String elNames = selectedElements.stream().map(MObject::getName).collect(Collectors.joining(", "));
        int size = selectedElements.size();
        setTitle(Messages.getString("RemoveFromWorkflowDialog.title", elNames, size));
        setMessage(Messages.getString("RemoveFromWorkflowDialog.description", elNames, size));
        getShell().setText(Messages.getString("RemoveFromWorkflowDialog.shellTitle", elNames, size));
    }
    
    public Control createContentArea(Composite parent) {
        Composite top = new Composite(parent, SWT.NONE);
        top.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        Label l = new Label(top, SWT.NONE);
        l.setText(Messages.getString("RemoveFromWorkflowDialog.Workflow.label"));
        
        createWorkflowList(top);

        // The browser gets its own empty context menu, and JavaScript is disabled before the page
        // loads.
        Browser browser = new Browser(top, SWT.BORDER);
        browser.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        browser.setMenu(new Menu(browser));
        browser.setJavascriptEnabled(false);

        // The page URL comes from a localized message that takes the module resources path as its
        // argument.
        browser.setUrl(Messages.getString("RemoveFromWorkflowDialog.Confirm.Url", module.getModuleContext().getConfiguration().getModuleResourcesPath()));
        
        // Spanning both columns puts the browser on its own row below the label and combo.
        GridDataFactory.fillDefaults().grab(false, true).span(2, 1).applyTo(browser);
        
        GridLayoutFactory.swtDefaults().numColumns(2).generateLayout(top);
        return top;
    }

    private void createWorkflowList(Composite top) {
        SelectWorkflowComboViewer v = new SelectWorkflowComboViewer(top);
        v.setInput(removableWorkflows);
        v.addSelectionListener(w -> {
            // Each selection replaces the list rather than adding to it. A null selection yields a
            // list holding null, and OK is disabled in that case.
            result.selectedWorkflows = Collections.singletonList(w);
            getOKButton().setEnabled(w != null);
        });
        v.getControl().setToolTipText(Messages.getString("RemoveFromWorkflowDialog.Workflow.tooltip"));

        GridDataFactory.fillDefaults().grab(true, false).applyTo(v.getControl());
    }
    
    public void addButtonsInButtonBar(Composite parent) {
        // OK starts disabled, so the dialog cannot be confirmed before a workflow is chosen; until
        // then selectedWorkflows stays null.
        createButton(parent, OK, IDialogConstants.OK_LABEL, false).setEnabled(false);
        createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
    }

    public Collection<WorkflowModel> getSelectedWorkflows() {
        return result.selectedWorkflows;
    }

    protected String getHelpId() {
        return Messages.getString("RemoveFromWorkflowDialog.HELP_TOPIC");
    }

    private void onWorkflowListSelectionChanged(ListViewer l, SelectionChangedEvent evt) {
        // Converts a list viewer selection to WorkflowModel items, and OK is enabled only when at
        // least one item is selected.
        result.selectedWorkflows = SelectionHelper.toList(l.getSelection(), WorkflowModel.class);
        getOKButton().setEnabled(!result.selectedWorkflows.isEmpty());
    }
    
    private static class Result {
        /**
         * Null until a selection listener assigns it.
         */
        public List<WorkflowModel> selectedWorkflows;
    }
}
