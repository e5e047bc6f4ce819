/*
 * Shows the error messages of a template node's check state as a list, one row per error. The list
 * is refreshed whenever the shared selection moves to another node. createPanel must run before
 * setInput or a selection change, since both use the list widget it builds.
 */
package com.ralvodex.module.templateeditor.editor.gui.auditpanel;

import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionClient;
import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionService;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

/**
 * The findings of the audit of the selected node.
 */
public class AuditPanelProvider implements INodeSelectionClient {
    private Composite top;

    private List list;

    private ITemplateNode input;

    public Composite createPanel(Composite parent) {
        this.top = new Composite(parent, SWT.NONE);
        this.top.setLayout(new FillLayout());
        this.list = new List(this.top, SWT.BORDER | SWT.V_SCROLL);
        return this.top;
    }

    public ITemplateNode getInput() {
        return this.input;
    }

    public void setInput(ITemplateNode node) {
        this.input = node;
        // Clearing first keeps the rows matched to the current input only. A null input, which is
        // also what any selected node that is not a template node becomes, leaves the list empty.
        this.list.removeAll();
        if (node != null) {
            for (String error : node.getCheckState().getErrors()) {
                this.list.add(error);
            }
        }
    }

    @Override
    public void setNodeSelectionService(INodeSelectionService selectionService) {
        // nothing to keep
    }

    @Override
    public void selectedNodeChanged(ITreeNode node) {
        setInput(node instanceof ITemplateNode ? (ITemplateNode) node : null);
    }
}
