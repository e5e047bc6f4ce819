/*
 * Exposes the Java package property panel to the platform by delegating nearly everything to a
 * JavaPackagePropertyPanelController built in the constructor. createPanel asks the controller to
 * build its UI and returns that UI's top composite, which getPanel then reuses. setInput accepts
 * only valid model objects that JavaPackage.canInstantiate accepts, wraps them with
 * JavaPackage.instantiate and hands the wrapper to the controller. getInput unwraps the
 * controller's input back to the UML package.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javapackage;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Top level Property Panel Provider
 */
public class JavaPackagePropertyPanelProvider implements IPanelProvider {
    private IPanelProviderController<JavaPackage> controller;
    private IPanelProviderUI<JavaPackage> ui;

    public JavaPackagePropertyPanelProvider(JavaArchitectModule javaModule) {
        this.controller = new JavaPackagePropertyPanelController(javaModule);
    }

    public void addListener(IPanelListener l) {
        this.controller.addListener(l);
    }

    @Override
    public Composite createPanel(Composite parent) {
        this.ui = this.controller.createUi(parent);
        return this.ui.getTop();
    }

    public void dispose() {
        this.controller.dispose();
    }

    public String getHelpTopic() {
        return Messages.getString("JavaPropertyPage.javapackage.helptopic");
    }

    @Override
    public org.modelio.metamodel.uml.statik.Package getInput() {
        return this.controller.getInput().getElement();
    }

    @Override
    public Composite getPanel() {
        // ui is only assigned in createPanel, so this is null until the panel has been built.
        return (this.ui != null) ? this.ui.getTop() : null;
    }

    /**
     * Checks run in order so that isValid and canInstantiate are only called on an MObject; a null
     * input fails the instanceof test and is not relevant.
     */
    public boolean isRelevantFor(Object input) {
        return (input instanceof MObject)
                && ((MObject) input).isValid()
                && JavaPackage.canInstantiate((MObject) input);
    }

    public void removeListener(IPanelListener l) {
        this.controller.removeListener(l);
    }

    public void setInput(Object input) {
        // Irrelevant input is rejected with an exception rather than ignored, so callers must test
        // isRelevantFor before calling setInput.
        if (isRelevantFor(input)) {
            this.controller.setInput(JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package) input));
        } else {
            throw new IllegalArgumentException("Input must be a JavaPackage");
        }
    }

    @PreDestroy
    void preDestroy() {
        // Only drops the references and does not dispose the controller; after this, every method
        // that delegates to the controller fails with a NullPointerException.
        this.controller = null;
        this.ui = null;
    }
}
