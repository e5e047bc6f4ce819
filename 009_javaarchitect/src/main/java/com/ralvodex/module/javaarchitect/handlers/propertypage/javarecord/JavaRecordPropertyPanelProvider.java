package com.ralvodex.module.javaarchitect.handlers.propertypage.javarecord;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import jakarta.annotation.PreDestroy;

import org.eclipse.swt.widgets.Composite;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of a Java record.
 */
public final class JavaRecordPropertyPanelProvider implements IPanelProvider {

    private JavaRecordPropertyPanelController controller;

    private IPanelProviderUI<JavaRecord> ui;

    public JavaRecordPropertyPanelProvider(JavaArchitectModule javaModule) {
        this.controller = new JavaRecordPropertyPanelController(javaModule);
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
    public org.modelio.metamodel.uml.statik.Class getInput() {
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
     * Valid classes carrying the JavaRecord stereotype.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        return input instanceof MObject && ((MObject) input).isValid() && JavaRecord.canInstantiate((MObject) input);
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
            this.controller.setInput(JavaRecord.instantiate((org.modelio.metamodel.uml.statik.Class) input));
        } else {
            throw new IllegalArgumentException("Input must be a JavaRecord");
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
