/*
 * Builds the test-document panel as a panel provider: createPanel creates the controller and the
 * UI, wires them together and returns the UI's top composite. Input passes through to the
 * controller, and anything other than a Model becomes null there. setInput therefore needs
 * createPanel to have run, and relevance is claimed for ITemplateNode objects.
 */
package com.ralvodex.module.templateeditor.editor.gui.testpanel;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.templateeditor.editor.model.Model;

import org.eclipse.swt.widgets.Composite;
import org.modelio.platform.ui.panel.IPanelProvider;

public class TestPanelProvider implements IPanelProvider {

    private TestPanelUi ui;
    
    private TestPanelControler controler;
    
    @Override
    public Composite createPanel(final Composite parent) {
        this.controler = new TestPanelControler();
        this.ui = new TestPanelUi(this.controler);
        this.ui.createUi(parent);
        // The controller's init comes after createUi so the UI it stores already has its tree.
        this.controler.init(this.ui);
        
        return this.ui.getTop();
    }

    @Override
    public void dispose() {
    }

    @Override
    public String getHelpTopic() {
        return null;
    }

    @Override
    public Object getInput() {
        return this.controler != null ? this.controler.getInput() : null;
    }

    @Override
    public Object getPanel() {
        return this.ui != null ? this.ui.getTop() : null;
    }

    @Override
    public boolean isRelevantFor(final Object obj) {
        return obj instanceof ITemplateNode;
    }

    @Override
    public void setInput(final Object obj) {
        if (obj instanceof Model) {
            this.controler.setInput((Model) obj);
        } else {
            this.controler.setInput(null);
        }
    }

}
