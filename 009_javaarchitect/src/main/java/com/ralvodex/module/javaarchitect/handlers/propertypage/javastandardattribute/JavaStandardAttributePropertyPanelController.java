package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardattribute;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Controller for the an attribute of a Java type: declaration, type and initial value panel. It keeps the UI it creates; each widget writes the model
 * through its own controller.
 */
final class JavaStandardAttributePropertyPanelController extends AbstractJavaCompositeController<JavaStandardAttribute> {
    private JavaStandardAttributePropertyPanelUi ui;

    public JavaStandardAttributePropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaStandardAttribute> createUi(Composite parent) {
        this.ui = new JavaStandardAttributePropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaStandardAttributePropertyPanelUi getUi() {
        return this.ui;
    }

    @Override
    protected ModelElement getElement(JavaStandardAttribute input) {
        return this.inputElement.getElement();
    }
}
