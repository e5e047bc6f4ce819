/*
 * Builds the UI for a template parameter's Java panel and keeps a handle to it. The widgets apply
 * their own changes through their own controllers, so this class adds no write handlers. Its
 * getElement resolves the model element from the controller's current input.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardtemplateparameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.templateparameter.JavaStandardTemplateParameter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Controller for the a template parameter (Java type parameter) with its bound panel. It keeps the UI it creates; each widget writes the model
 * through its own controller.
 */
final class JavaStandardTemplateParameterPropertyPanelController extends AbstractJavaCompositeController<JavaStandardTemplateParameter> {
    /**
     * Null until createUi runs; getUi returns the last UI built.
     */
    private JavaStandardTemplateParameterPropertyPanelUi ui;

    public JavaStandardTemplateParameterPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaStandardTemplateParameter> createUi(Composite parent) {
        this.ui = new JavaStandardTemplateParameterPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaStandardTemplateParameterPropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * Ignores the argument and returns the element of the current input, so it follows
     * inputElement at call time.
     */
    @Override
    protected ModelElement getElement(JavaStandardTemplateParameter input) {
        return this.inputElement.getElement();
    }
}
