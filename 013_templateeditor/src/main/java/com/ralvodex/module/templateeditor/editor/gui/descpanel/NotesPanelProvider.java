/*
 * Plugs the notes panel into the platform panel mechanism. createPanel creates the controler,
 * hands it to the UI, builds the widgets and only then calls init, because the controler ignores
 * setInput until a UI is registered. Input then flows from provider to controler to UI, and
 * dispose drops both references.
 */
package com.ralvodex.module.templateeditor.editor.gui.descpanel;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;

import org.eclipse.swt.widgets.Composite;
import org.modelio.platform.ui.panel.IPanelProvider;

/**
 * Editor panel
 */
public class NotesPanelProvider implements IPanelProvider {

    private NotesPanelUi ui;
    private NotesPanelControler controler;

    @Override
    public Composite createPanel(Composite parent) {
        this.controler = new NotesPanelControler();
        this.ui = new NotesPanelUi(this.controler);
        this.ui.createUi(parent);
        this.controler.init(this.ui);
        return this.ui.getTop();
    }

    public void dispose() {
        this.ui = null;
        this.controler = null;
    }

    public String getHelpTopic() {
        return null;
    }

    @Override
    public ITreeNode getInput() {
        return this.controler != null ? this.controler.getInput() : null;
    }

    @Override
    public Composite getPanel() {
        return this.ui != null ? this.ui.getTop() : null;
    }

    public boolean isRelevantFor(Object obj) {
        return obj instanceof ITemplateNode;
    }

    /**
     * Anything that is not an ITreeNode, null included, clears the panel: the UI then empties its
     * text field and disables it.
     */
    public void setInput(Object obj) {
        if (obj instanceof ITreeNode) {
            this.controler.setInput((ITreeNode) obj);
        } else {
            this.controler.setInput(null);
        }
    }
    
}
