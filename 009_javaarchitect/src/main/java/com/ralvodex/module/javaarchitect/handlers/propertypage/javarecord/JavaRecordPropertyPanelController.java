package com.ralvodex.module.javaarchitect.handlers.propertypage.javarecord;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Controller for the a Java record; its components have panels of their own panel. It keeps the UI it creates; each widget writes the model
 * through its own controller.
 */
final class JavaRecordPropertyPanelController extends AbstractJavaCompositeController<JavaRecord> {
    private JavaRecordPropertyPanelUi ui;

    public JavaRecordPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaRecord> createUi(Composite parent) {
        this.ui = new JavaRecordPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaRecordPropertyPanelUi getUi() {
        return this.ui;
    }

    @Override
    protected ModelElement getElement(JavaRecord input) {
        return this.inputElement.getElement();
    }
}
