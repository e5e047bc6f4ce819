/*
 * Connects the interface realization panel to the platform's IPanelProvider contract. It creates
 * one controller at construction and forwards listeners and disposal to it. It accepts only inputs
 * that pass isRelevantFor and wraps each one in a JavaStandardInterfaceRealization proxy for the
 * controller. The Ui is built only when createPanel is called.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardinterfacerealization;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interfacerealization.JavaStandardInterfaceRealization;
import com.ralvodex.module.javaarchitect.facades.TypeFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class JavaStandardInterfaceRealizationPropertyPanelProvider implements IPanelProvider {
    private JavaStandardInterfaceRealizationPropertyPanelController controller;
    private IPanelProviderUI<JavaStandardInterfaceRealization> ui;

    public JavaStandardInterfaceRealizationPropertyPanelProvider(JavaArchitectModule javaModule) {
        super();
        this.controller = new JavaStandardInterfaceRealizationPropertyPanelController(javaModule);
    }

    public void addListener(IPanelListener l) {
        this.controller.addListener(l);
    }

    @Override
    public Composite createPanel(Composite parent) {
        // Keeps the created Ui so getPanel can later return the same top composite.
        this.ui = controller.createUi(parent);
        return ui.getTop();
    }

    public void dispose() {
        this.controller.dispose();
    }

    public String getHelpTopic() {
        return Messages.getString("JavaPropertyPage.javastandardinterfacerealization.helptopic");
    }

    @Override
    public InterfaceRealization getInput() {
        // Unwraps the controller's current proxy back to the raw model element the platform passed
        // in.
        return this.controller.getInput().getElement();
    }

    @Override
    public Composite getPanel() {
        // Returns null before createPanel has been called, since ui is only assigned there.
        return this.ui != null ? this.ui.getTop() : null;
    }

    public boolean isRelevantFor(Object input) {
        // The checks run left to right, so the cast and TypeFacade lookup only happen for a valid
        // MObject that canInstantiate accepts; a realization whose implementer gets null from
        // TypeFacade.of is rejected even if everything else matches.
        return input instanceof MObject mio
                && mio.isValid()
                && JavaStandardInterfaceRealization.canInstantiate(mio)
                && TypeFacade.of(((InterfaceRealization) input).getImplementer()) != null;
    }

    public void removeListener(IPanelListener l) {
        this.controller.removeListener(l);
    }

    public void setInput(Object input) {
        // Repeats the relevance test and throws IllegalArgumentException for anything rejected, so
        // callers are expected to check isRelevantFor first; accepted inputs are wrapped in a
        // fresh proxy for the controller.
        if (isRelevantFor(input)) {
            this.controller.setInput(JavaStandardInterfaceRealization.instantiate((InterfaceRealization) input));
        } else {
            throw new IllegalArgumentException("Input must be a JavaStandardInterfaceRealization");
        }
    }

    @PreDestroy
    void preDestroy() {
        // Prepare to be GC'ed
        this.controller = null;
        this.ui = null;
    }
}
