package com.ralvodex.module.javaarchitect.handlers.propertypage.javaannotation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Controller for the a Java annotation type, with its retention and meta-annotations panel. It keeps the UI it creates; each widget writes the model
 * through its own controller.
 */
final class JavaAnnotationPropertyPanelController extends AbstractJavaCompositeController<JavaAnnotation> {
    private JavaAnnotationPropertyPanelUi ui;

    public JavaAnnotationPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaAnnotation> createUi(Composite parent) {
        this.ui = new JavaAnnotationPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaAnnotationPropertyPanelUi getUi() {
        return this.ui;
    }

    @Override
    protected ModelElement getElement(JavaAnnotation input) {
        return this.inputElement.getElement();
    }
}
