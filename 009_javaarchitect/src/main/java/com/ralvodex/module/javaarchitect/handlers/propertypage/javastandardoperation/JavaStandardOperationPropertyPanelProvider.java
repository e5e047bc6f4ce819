package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardoperation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.facades.TypeFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of an operation of a Java type.
 */
public final class JavaStandardOperationPropertyPanelProvider implements IPanelProvider {

    private JavaStandardOperationPropertyPanelController controller;

    private IPanelProviderUI<JavaStandardOperation> ui;

    public JavaStandardOperationPropertyPanelProvider(JavaArchitectModule javaModule) {
        this.controller = new JavaStandardOperationPropertyPanelController(javaModule);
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
        return Messages.getString("JavaPropertyPage.javaclass.helptopic");
    }

    @Override
    public Operation getInput() {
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
     * Valid operations owned by a Java class, interface, data type, record or enumeration.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        return input instanceof MObject && ((MObject) input).isValid() && JavaStandardOperation.canInstantiate((MObject) input)
                && TypeFacade.of(((Operation) input).getOwner()) != null;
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
            this.controller.setInput(JavaStandardOperation.instantiate((Operation) input));
        } else {
            throw new IllegalArgumentException("Input must be a JavaStandardOperation");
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
