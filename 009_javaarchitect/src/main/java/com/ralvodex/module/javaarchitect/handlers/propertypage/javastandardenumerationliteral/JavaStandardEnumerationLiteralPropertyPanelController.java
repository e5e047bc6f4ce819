/*
 * Builds the UI for an enumeration literal's Java panel and keeps a handle to it. The panel's
 * widgets write the model through their own controllers, so this controller adds no write
 * handlers. Its getElement resolves the model element from the controller's current input.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardenumerationliteral;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumerationliteral.JavaStandardEnumerationLiteral;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Controller for the a literal of a Java enumeration panel. It keeps the UI it creates; each widget writes the model
 * through its own controller.
 */
final class JavaStandardEnumerationLiteralPropertyPanelController extends AbstractJavaCompositeController<JavaStandardEnumerationLiteral> {
    /**
     * Null until createUi runs; getUi returns whatever the last createUi call built.
     */
    private JavaStandardEnumerationLiteralPropertyPanelUi ui;

    public JavaStandardEnumerationLiteralPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaStandardEnumerationLiteral> createUi(Composite parent) {
        this.ui = new JavaStandardEnumerationLiteralPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaStandardEnumerationLiteralPropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * Ignores the argument and returns the UML element of the controller's current input, so the
     * result follows inputElement at call time.
     */
    @Override
    protected ModelElement getElement(JavaStandardEnumerationLiteral input) {
        return this.inputElement.getElement();
    }
}
