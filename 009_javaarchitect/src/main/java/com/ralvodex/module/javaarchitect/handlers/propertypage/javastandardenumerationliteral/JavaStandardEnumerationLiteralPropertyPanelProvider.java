package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardenumerationliteral;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumerationliteral.JavaStandardEnumerationLiteral;
import com.ralvodex.module.javaarchitect.facades.TypeFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of a literal of a Java enumeration.
 */
public final class JavaStandardEnumerationLiteralPropertyPanelProvider implements IPanelProvider {

    private JavaStandardEnumerationLiteralPropertyPanelController controller;

    private IPanelProviderUI<JavaStandardEnumerationLiteral> ui;

    public JavaStandardEnumerationLiteralPropertyPanelProvider(JavaArchitectModule javaModule) {
        this.controller = new JavaStandardEnumerationLiteralPropertyPanelController(javaModule);
    }

    @Override
    public void addListener(IPanelListener l) {
        this.controller.addListener(l);
    }

    @Override
    public Composite createPanel(Composite parent) {
        this.ui = this.controller.createUi(parent);
        return this.ui.getTop();
    }

    @Override
    public void dispose() {
        this.controller.dispose();
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("JavaPropertyPage.javaenum.helptopic");
    }

    @Override
    public EnumerationLiteral getInput() {
        return this.controller.getInput().getElement();
    }

    /**
     * Null until createPanel has run.
     */
    @Override
    public Composite getPanel() {
        return this.ui != null ? this.ui.getTop() : null;
    }

    /**
     * Valid literals of an enumeration that is a Java type.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        return input instanceof MObject && ((MObject) input).isValid() && JavaStandardEnumerationLiteral.canInstantiate((MObject) input)
                && TypeFacade.of(((EnumerationLiteral) input).getValuated()) != null;
    }

    @Override
    public void removeListener(IPanelListener l) {
        this.controller.removeListener(l);
    }

    /**
     * Input that isRelevantFor rejects, null included, throws IllegalArgumentException.
     */
    @Override
    public void setInput(Object input) {
        if (isRelevantFor(input)) {
            this.controller.setInput(JavaStandardEnumerationLiteral.instantiate((EnumerationLiteral) input));
        } else {
            throw new IllegalArgumentException("Input must be a JavaStandardEnumerationLiteral");
        }
    }

    /**
     * Drops both references at shutdown; later calls through the controller fail.
     */
    @PreDestroy
    void preDestroy() {
        this.controller = null;
        this.ui = null;
    }
}
