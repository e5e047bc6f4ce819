package com.ralvodex.module.workflow.ui.panels.history;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.impl.WorkflowModule;

import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Read-only history of a workflow assignment in a styled text, most recent entry first. Successor of
 * the browser based history panel.
 */
public class StyledTextHistoryPanel {
    private Composite panel;

    private StyledText text;

    private WorkflowAssignment input;

    public Composite createPanel(Composite parent) {
        this.panel = new Composite(parent, SWT.NONE);
        this.panel.setLayout(new FillLayout());
        this.text = new StyledText(this.panel, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP | SWT.READ_ONLY);
        return this.panel;
    }

    public Composite getPanel() {
        return this.panel;
    }

    public WorkflowAssignment getInput() {
        return this.input;
    }

    /**
     * @param assignment the assignment whose history is shown; null clears the text.
     */
    public void setInput(WorkflowAssignment assignment) {
        this.input = assignment;
        if (assignment == null) {
            this.text.setText("");
            return;
        }
        HistoryEntryLabelProvider prov = new HistoryEntryLabelProvider(WorkflowModule.getInstance().getModuleContext().getModelingSession(), this.text.getDisplay());
        StyledString s = prov.getStyledText(assignment.getHistory().getEntries());
        this.text.setText(s.getString());
        this.text.setStyleRanges(s.getStyleRanges());
    }
}
