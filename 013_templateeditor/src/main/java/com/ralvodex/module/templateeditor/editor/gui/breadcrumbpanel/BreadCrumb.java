/*
 * Shows a node's ancestry as one label. It walks from the node up through getParent and builds the
 * text root first. createPanel must run before setInput.
 */
package com.ralvodex.module.templateeditor.editor.gui.breadcrumbpanel;

import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The path of the selected node in the template: its ancestors' names, root first.
 */
public class BreadCrumb {
    private Composite top;

    private Label label;

    public Composite createPanel(Composite parent) {
        this.top = new Composite(parent, SWT.NONE);
        this.top.setLayout(new FillLayout());
        this.label = new Label(this.top, SWT.NONE);
        return this.top;
    }

    public void setInput(ITreeNode node) {
        StringBuilder path = new StringBuilder();
        for (ITreeNode n = node; n != null; n = n.getParent()) {
            // Each step prepends, so the given node ends up last, and a separator goes in only
            // when text already follows. Example: root R, child C, node N gives "N", then "C > N",
            // then "R > C > N".
            path.insert(0, path.length() > 0 ? n.getName() + " > " : n.getName());
        }
        this.label.setText(path.toString());
        this.top.layout();
    }
}
