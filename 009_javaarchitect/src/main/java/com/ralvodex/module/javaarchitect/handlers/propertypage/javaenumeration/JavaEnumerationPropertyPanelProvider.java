/*
 * Panel provider for enumeration elements: it decides which model objects the panel applies to,
 * wraps an accepted Enumeration as a JavaEnumeration, and hands that wrapper to a single
 * controller built in the constructor. Listener registration and disposal go straight through to
 * that controller. createPanel asks the controller for a new UI and keeps it, so getPanel returns
 * null until createPanel has been called. setInput throws IllegalArgumentException for anything
 * isRelevantFor rejects.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaenumeration;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A panel provider to edit the {@link JavaEnumeration} concern.
 */
public final class JavaEnumerationPropertyPanelProvider implements IPanelProvider {

    private JavaEnumerationPropertyPanelController controller;

    /**
     * The panel user interface.
     */
    private IPanelProviderUI<JavaEnumeration> ui;

    /**
     * Constructor.
     *
     */
    public JavaEnumerationPropertyPanelProvider (final JavaArchitectModule javaModule) {
        this.controller = new JavaEnumerationPropertyPanelController(javaModule);
    }

    public void addListener (final IPanelListener listener) {
        this.controller.addListener(listener);
    }

    @Override
    public Composite createPanel (final Composite parent) {
        // Each call builds a new UI through the controller and replaces the stored one; the
        // returned composite is that UI's root.
        this.ui = this.controller.createUi(parent);
        return this.ui.getTop();
    }

    public void dispose () {
        this.controller.dispose();
    }

    public String getHelpTopic () {
        return Messages.getString("JavaPropertyPage.javaenum.helptopic");
    }

    @Override
    public Enumeration getInput () {
        // Unwraps the controller's JavaEnumeration and returns the Enumeration it holds.
        return this.controller.getInput().getElement();
    }

    @Override
    public Composite getPanel () {
        return this.ui != null ? this.ui.getTop() : null;
    }

    public boolean isRelevantFor (final Object element) {
        // The instanceof test comes first, so null and non-Enumeration objects return false before
        // either cast runs; a deleted or invalid element is rejected before canInstantiate is
        // asked.
        return element instanceof Enumeration && ((MObject) element).isValid() && JavaEnumeration.canInstantiate((MObject) element);
    }

    public void removeListener (final IPanelListener listener) {
        this.controller.removeListener(listener);
    }

    public void setInput (final Object input) {
        // Wrapping happens only after the relevance check, so instantiate always receives a valid
        // Enumeration; any other input, null included, raises IllegalArgumentException.
        if (isRelevantFor(input))
            this.controller.setInput(JavaEnumeration.instantiate((Enumeration) input));
        else
            throw new IllegalArgumentException("Input must be a JavaEnumeration");
    }

    @PreDestroy
    void preDestroy () {
        // Drops the references to the controller and UI when the container destroys the provider;
        // the delegating methods have no controller to call after this.
        this.controller = null;
        this.ui = null;
    }
}
