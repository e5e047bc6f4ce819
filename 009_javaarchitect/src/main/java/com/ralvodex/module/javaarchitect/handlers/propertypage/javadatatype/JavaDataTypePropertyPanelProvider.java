/*
 * Serves the Java tab for data types to the panel framework by forwarding each call to a
 * JavaDataTypePropertyPanelController. isRelevantFor gates setInput: a valid model object that
 * JavaDataType.canInstantiate accepts is wrapped by JavaDataType.instantiate and handed on, and
 * anything else raises an exception. getPanel returns null until createPanel has built the UI.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javadatatype;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The class providing the Java tab for data types
 *
 */
public final class JavaDataTypePropertyPanelProvider implements IPanelProvider {

    private JavaDataTypePropertyPanelController controller;
    /**
     * Set by createPanel and cleared by preDestroy.
     */
    private IPanelProviderUI<JavaDataType> ui;

    public JavaDataTypePropertyPanelProvider(JavaArchitectModule javaModule) {
        this.controller = new JavaDataTypePropertyPanelController(javaModule);
    }

    public void addListener(final IPanelListener l) {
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
        return Messages.getString("JavaPropertyPage.javadatatype.helptopic");
    }

    @Override
    public DataType getInput() {
        // Unwraps the controller's current JavaDataType back to its DataType element.
        return this.controller.getInput().getElement();
    }

    @Override
    public Composite getPanel() {
        return (this.ui != null) ? this.ui.getTop() : null;
    }

    /**
     * The instanceof test comes first, so null returns false and the casts that follow cannot
     * fail.
     */
    public boolean isRelevantFor(Object input) {
        return input instanceof MObject && ((MObject) input).isValid()
                && JavaDataType.canInstantiate((MObject) input);
    }

    public void removeListener(final IPanelListener l) {
        this.controller.removeListener(l);

    }

    public void setInput(Object input) {
        if (isRelevantFor(input)) {
            // Wraps the DataType before passing it on, because the controller works on the
            // JavaDataType wrapper, not the raw element.
            this.controller.setInput(JavaDataType.instantiate((DataType) input));
        } else {
            throw new IllegalArgumentException("Input must be a JavaDataType");
        }
    }

    /**
     * Releases the controller and the UI; later calls that reach the controller throw a
     * NullPointerException.
     */
    @PreDestroy
    void preDestroy() {
        this.controller = null;
        this.ui = null;
    }
}
