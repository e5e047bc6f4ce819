/*
 * Drives the Java tab for a UML component. The provider creates this controller, createUi builds
 * the panel and keeps it for getUi, and the widget controllers registered by that panel read and
 * write the JavaComponent input held by the base class. Ticking the Java component box ends in
 * onSetJavaComponent, which adds or removes the JavaComponent stereotype on the wrapped element.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javacomponent;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.Objects;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * The class controlling the JavaComponent tab and providing data
 */
final class JavaComponentPropertyPanelController
        extends AbstractJavaCompositeController<JavaComponent> {


    /**
     * Set by createUi; it is null until a panel has been built, and getUi returns null until then.
     */
    private JavaComponentPropertyPanelUi ui;

    public JavaComponentPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    protected ModelElement getElement(JavaComponent input) {
        return input.getElement();
    }

    @Override
    public IPanelProviderUI<JavaComponent> createUi(final Composite parent) {
        this.ui = new JavaComponentPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaComponentPropertyPanelUi getUi() {
        return ui;
    }

    /**
     * Called from the Java component checkbox: true adds the stereotype and false removes it,
     * inside one transaction. It reads inputElement, so an input must have been set first.
     */
    void onSetJavaComponent(boolean value) {
        // Avoid a needless transaction when the stereotype state is unchanged
        if (!Objects.equals(value, this.inputElement.getElement().isStereotyped(JavaComponent.MdaTypes.STEREOTYPE_ELT))) {
            this.executeInTransaction(() -> {
                if (value) {
                    this.inputElement.getElement().getExtension().add(JavaComponent.MdaTypes.STEREOTYPE_ELT);
                } else {
                    this.inputElement.getElement().getExtension().remove(JavaComponent.MdaTypes.STEREOTYPE_ELT);
                }
            });
        }
    }
    
}
