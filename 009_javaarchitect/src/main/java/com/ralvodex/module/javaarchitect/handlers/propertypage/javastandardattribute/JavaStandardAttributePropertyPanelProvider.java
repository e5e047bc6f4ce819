package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardattribute;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.facades.JavaRecordComponentFacade;
import com.ralvodex.module.javaarchitect.facades.TypeFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of an attribute of a Java type.
 */
public final class JavaStandardAttributePropertyPanelProvider implements IPanelProvider {

    private JavaStandardAttributePropertyPanelController controller;

    private IPanelProviderUI<JavaStandardAttribute> ui;

    public JavaStandardAttributePropertyPanelProvider(JavaArchitectModule javaModule) {
        this.controller = new JavaStandardAttributePropertyPanelController(javaModule);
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
        return Messages.getString("JavaPropertyPage.javastandardattribute.helptopic");
    }

    @Override
    public Attribute getInput() {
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
     * Valid attributes of a Java class, interface, data type or enumeration; record components have a panel of their own.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        return input instanceof MObject && ((MObject) input).isValid() && JavaStandardAttribute.canInstantiate((MObject) input)
                && TypeFacade.of(((Attribute) input).getOwner()) != null
                && !JavaRecordComponentFacade.canInstantiate((Attribute) input);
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
            this.controller.setInput(JavaStandardAttribute.instantiate((Attribute) input));
        } else {
            throw new IllegalArgumentException("Input must be a JavaStandardAttribute");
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
