/*
 * Adapts the link table to Modelio's IPanelProvider contract by delegating input, listeners and
 * disposal to a LinksTableController built from the given accessor. createPanel must run before
 * getPanel returns anything, and it stores the UI that getPanel reads. isRelevantFor accepts every
 * object, so setInput passes any input to the controller through an unchecked cast. preDestroy
 * drops both references after disposal.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable;

import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;

public final class LinksTablePanelProvider<INPUT, LINE_MODEL> implements IPanelProvider {

    /**
     * Very important not to set final. Allows destruction.
     */
    private LinksTableController<INPUT, LINE_MODEL> controller;

    /**
     * Stays null until createPanel runs; getPanel relies on that check.
     */
    private IPanelProviderUI<INPUT> ui;

    public LinksTablePanelProvider(JavaArchitectModule javaModule, ILinksTableAccessor<INPUT, LINE_MODEL> accessor) {
        this.controller = new LinksTableController<>(javaModule, accessor);
    }

    @Override
    public Composite createPanel(Composite parent) {
        this.ui = this.controller.createUi(parent);
        return this.ui.getTop();
    }

    @Override
    public Composite getPanel() {
        return this.ui != null ? this.ui.getTop() : null;
    }

    @Override
    public boolean isRelevantFor(Object input) {
        return true;
    }

    @Override
    public INPUT getInput() {
        return this.controller.getInput();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setInput(Object input) {
        // isRelevantFor returns true for every object, so this branch is always taken and the cast
        // to INPUT is unchecked.
        if (this.isRelevantFor(input)) {
            this.controller.setInput((INPUT) input);
        } else {
            throw new IllegalArgumentException("Input must be a JavaStandardParameter");
        }
    }

    @Override
    public void dispose() {
        // Disposal is delegated so the controller can release its UI.
        this.controller.dispose();

    }

    @PreDestroy
    void preDestroy() {
        // Call controller.dispose() first
        this.controller = null;
        // After these assignments, any call to getInput, setInput, dispose or the listener methods
        // would throw NullPointerException, so this must be the last step of the provider's life.
        this.ui = null;
    }

    @Override
    public String getHelpTopic() {
        // No help topic is offered for this panel.
        return null;
    }

    @Override
    public void addListener(IPanelListener l) {
        // Listeners are kept by the controller, not by the provider.
        this.controller.addListener(l);
    }

    @Override
    public void removeListener(IPanelListener l) {
        this.controller.removeListener(l);

    }


}
