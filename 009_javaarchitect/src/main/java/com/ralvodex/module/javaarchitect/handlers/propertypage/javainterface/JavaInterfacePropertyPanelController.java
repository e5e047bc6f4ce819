/*
 * Binds the Java-interface property page to a JavaInterface wrapper. The provider creates this
 * controller, createUi builds the SWT panel and keeps it in ui, and the panel's widget controllers
 * call back here to read and write the model. The current input is held by the superclass in
 * inputElement, and onSetJavaInterface edits the stereotype list of that input's element.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javainterface;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Controller for the Java-Interface property page.
 */
final class JavaInterfacePropertyPanelController extends AbstractJavaCompositeController<JavaInterface> {
    /**
     * Null until createUi runs; getUi returns it as is.
     */
    private JavaInterfacePropertyPanelUi ui;

    /**
     * Constructor.
     * 
     * @param javaModule the module
     */
    public JavaInterfacePropertyPanelController(final JavaArchitectModule javaModule) {
        super(javaModule);
    }

    // *****************************************************************************
    // UiOwner methods
    // *****************************************************************************
    @Override
    public IPanelProviderUI<JavaInterface> createUi(final Composite parent) {
        this.ui = new JavaInterfacePropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaInterfacePropertyPanelUi getUi() {
        return this.ui;
    }

    @Override
    protected ModelElement getElement(final JavaInterface input) {
        // Reads the element from the stored input instead of from the argument, so the result
        // follows whatever input was last set on the controller.
        return this.inputElement.getElement();
    }

    // *****************************************************************************
    // Events
    // *****************************************************************************

    void onSetJavaInterface(final boolean value) {
        // Adds the Java interface stereotype to the list returned by getExtension when value is
        // true and removes it otherwise. The status-section checkbox passes its checked state
        // here.
        final List<Stereotype> stereotypes = this.inputElement.getElement().getExtension();
        if (value) {
            stereotypes.add(JavaInterface.MdaTypes.STEREOTYPE_ELT);
        } else {
            stereotypes.remove(JavaInterface.MdaTypes.STEREOTYPE_ELT);
        }
    }
}
