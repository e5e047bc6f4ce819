/*
 * Registers the guard panel with the platform panel mechanism, wiring a GuardPanelControler to a
 * GuardPanelUi in createPanel. init runs last, so the controler only pushes input once the widgets
 * exist. Input reaches the UI as the template node's Guard, which the controler passes on.
 */
package com.ralvodex.module.templateeditor.editor.gui.guardpanel;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;

import org.eclipse.swt.widgets.Composite;
import org.modelio.platform.ui.panel.IPanelProvider;

/**
 * Editor panel
 */
public class GuardPanelProvider implements IPanelProvider {

    private GuardPanelUi ui;
    private GuardPanelControler controler;

    @Override
    public Composite createPanel(Composite parent) {
        this.controler = new GuardPanelControler();
        this.ui = new GuardPanelUi(this.controler);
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
    public ITemplateNode getInput() {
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
     * Non-template objects and null reset the panel: the UI then disables every mode button and
     * hides the Jython area.
     */
    public void setInput(Object obj) {
        if (obj instanceof ITemplateNode) {
            this.controler.setInput((ITemplateNode) obj);
        } else {
            this.controler.setInput(null);
        }
    }
    
}
