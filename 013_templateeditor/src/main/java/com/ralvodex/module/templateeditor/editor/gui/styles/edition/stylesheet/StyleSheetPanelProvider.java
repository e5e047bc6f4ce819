/*
 * Plugs the style sheet panel into the platform panel framework: createPanel builds the controller
 * and the UI, wires them together and returns the UI's top composite, and input calls are
 * forwarded to the controller.
 */
package com.ralvodex.module.templateeditor.editor.gui.styles.edition.stylesheet;

import com.ralvodex.module.templateeditor.editor.model.Model;

import org.eclipse.swt.widgets.Composite;
import org.modelio.platform.ui.panel.IPanelProvider;

public class StyleSheetPanelProvider implements IPanelProvider {

    private StyleSheetPanelController controler;
    private StyleSheetPanelUi ui;

    @Override
    public Composite createPanel (final Composite parent) {
        // The UI gets the controller at construction for its button listeners; init runs after
        // createUi, so the controller holds a fully built UI before any setInput.
        this.controler = new StyleSheetPanelController();
        this.ui = new StyleSheetPanelUi(this.controler);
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
    public Model getInput() {
        // Null before createPanel and after dispose.
        return this.controler != null ? this.controler.getInput() : null;
    }

    @Override
    public Composite getPanel() {
        return this.ui != null ? this.ui.getTop() : null;
    }

    public boolean isRelevantFor (final Object obj) {
        return obj instanceof Model;
    }

    public void setInput (final Object obj) {
        // Anything that is not a Model is passed on as null, which empties the path fields and
        // disables the groups.
        if (obj instanceof Model) {
            this.controler.setInput((Model) obj);
        } else {
            this.controler.setInput (null);
        }
    }
}
