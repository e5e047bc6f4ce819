/*
 * Shows a template node's variables in a three-column table of name, type and encoded value.
 * createPanel builds the columns once. Each setInput clears the rows and adds one row per variable
 * key of the node, so it must follow createPanel. It is not a selection client, so its rows change
 * only when setInput is called.
 */
package com.ralvodex.module.templateeditor.editor.gui.varpanel;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.parameters.PValue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The variables of the selected node: name, type and value.
 */
public class VarPanelProvider {
    private Composite top;

    private Table table;

    private ITemplateNode input;

    public Composite createPanel(Composite parent) {
        this.top = new Composite(parent, SWT.NONE);
        this.top.setLayout(new FillLayout());
        this.table = new Table(this.top, SWT.BORDER | SWT.FULL_SELECTION);
        this.table.setHeaderVisible(true);
        for (String title : new String[] { "Name", "Type", "Value" }) {
            TableColumn column = new TableColumn(this.table, SWT.NONE);
            column.setText(title);
            column.setWidth(150);
        }
        return this.top;
    }

    public ITemplateNode getInput() {
        return this.input;
    }

    public void setInput(ITemplateNode node) {
        this.input = node;
        this.table.removeAll();
        if (node != null) {
            for (String name : node.getVariables().getAllKeys()) {
                PValue value = node.getVariables().getPValue(name);
                // The value column holds PValue.encodeToString of the value, and the type column
                // holds the text of its type.
                new TableItem(this.table, SWT.NONE).setText(new String[] { name, value.getType().toString(), PValue.encodeToString(value) });
            }
        }
    }
}
