/*
 * Plugs the Java-interface page into the Modelio property view. It owns a
 * JavaInterfacePropertyPanelController, forwards listeners and disposal to it, and asks it to
 * build the SWT panel in createPanel. setInput wraps an accepted model element with
 * JavaInterface.instantiate before handing it to the controller, and getInput unwraps it again
 * with getElement. The ui field stays null until createPanel runs.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javainterface;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class is used to provide Java interface properties in the standard Modelio properties view.
 */
public class JavaInterfacePropertyPanelProvider implements IPanelProvider {
    private IPanelProviderController<JavaInterface> controller;

    private IPanelProviderUI<JavaInterface> ui;

    /**
     * Constructor.
     * 
     * @param javaModule the module
     */
    public JavaInterfacePropertyPanelProvider(final JavaArchitectModule javaModule) {
        this.controller = new JavaInterfacePropertyPanelController(javaModule);
    }

    @Override
    public void addListener(final IPanelListener l) {
        this.controller.addListener(l);
    }

    @Override
    public Composite createPanel(final Composite parent) {
        this.ui = this.controller.createUi(parent);
        return this.ui.getTop();
    }

    @Override
    public void dispose() {
        this.controller.dispose();
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("JavaPropertyPage.javainterface.helptopic");
    }

    @Override
    public Interface getInput() {
        return this.controller.getInput().getElement();
    }
    
    @Override
    public Composite getPanel() {
        // Returns null before createPanel, since ui is only assigned there.
        return this.ui != null ? this.ui.getTop() : null;
    }

    @Override
    public boolean isRelevantFor(final Object input) {
        // Accepts only a valid MObject that JavaInterface.canInstantiate approves. Any
        // non-MObject, or an MObject whose isValid is false, yields false.
        return input instanceof MObject && ((MObject) input).isValid() && JavaInterface.canInstantiate((MObject) input);
    }

    @Override
    public void removeListener(final IPanelListener l) {
        this.controller.removeListener(l);
    }

    @Override
    public void setInput(final Object input) {
        // Reuses isRelevantFor so setInput only wraps an element the page accepts. Anything else
        // ends in IllegalArgumentException, and the controller's input stays unchanged.
        if (isRelevantFor(input)) {
            // instantiate the Java Interface Element Handler
            this.controller.setInput(JavaInterface.instantiate((Interface) input));
        } else {
            throw new IllegalArgumentException("Input must be a JavaInterface");
        }
    }
    
    @PreDestroy
    void preDestroy() {
        // Drops both references when the provider is destroyed. Any later call that goes through
        // controller would then dereference null.
        this.controller = null;
        this.ui = null;
    }
}
