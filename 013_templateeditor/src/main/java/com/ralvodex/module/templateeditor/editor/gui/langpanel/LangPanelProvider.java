/*
 * Lets the user pick the editor's language in a read-only combo listing the languages of the
 * template's translation tables. A pick sets the model's language and then reselects the current
 * node through the shared selection service, so the other clients are notified again. createPanel
 * must run before setInput. The service arrives through setNodeSelectionService when the panel is
 * registered.
 */
package com.ralvodex.module.templateeditor.editor.gui.langpanel;

import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionClient;
import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionService;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.i18n.I18nTable;
import com.ralvodex.module.templateeditor.editor.model.Model;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * The language whose texts the editor shows and edits: one of the template's translation tables.
 */
public class LangPanelProvider implements INodeSelectionClient {
    private Composite top;

    private Combo combo;

    private Model input;

    private INodeSelectionService selectionService;

    public Composite createPanel(Composite parent) {
        this.top = new Composite(parent, SWT.NONE);
        this.top.setLayout(new FillLayout());
        this.combo = new Combo(this.top, SWT.READ_ONLY);
        this.combo.addListener(SWT.Selection, e -> {
            // getSelectionIndex is -1 when no entry is selected. A selection before setInput has
            // no model to update.
            if (this.input != null && this.combo.getSelectionIndex() >= 0) {
                this.input.setLang(this.combo.getItem(this.combo.getSelectionIndex()));
                if (this.selectionService != null && this.selectionService.getCurrentNode() != null) {
                    // The panel passes itself as source, so it is not notified back, while every
                    // other client gets the same node again.
                    this.selectionService.selectNode(this, this.selectionService.getCurrentNode());
                }
            }
        });
        return this.top;
    }

    public Model getInput() {
        return this.input;
    }

    public void setInput(Model model) {
        this.input = model;
        this.combo.removeAll();
        for (I18nTable table : model.getTemplate().getI18nTables()) {
            this.combo.add(table.getLang());
        }
        this.combo.setText(model.getLang());
    }

    @Override
    public void setNodeSelectionService(INodeSelectionService service) {
        this.selectionService = service;
    }

    @Override
    public void selectedNodeChanged(ITreeNode node) {
        // the language stays
    }
}
