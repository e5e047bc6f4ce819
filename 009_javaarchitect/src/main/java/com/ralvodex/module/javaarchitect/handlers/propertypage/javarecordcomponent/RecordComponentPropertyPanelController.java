/*
 * Controller for the record component panel, over a TypedElementFacade input. It creates the SWT
 * UI when asked, remembers it so getUi can return it, and resolves the model element behind the
 * current input. Widget controllers registered by the UI builder are added to this controller
 * through the base class.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javarecordcomponent;

import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Controller for Java Record Component.
 */
final class RecordComponentPropertyPanelController
        extends AbstractJavaCompositeController<TypedElementFacade> {
    
    /**
     * Null until createUi runs; each later createUi call replaces it with a new UI.
     */
    private RecordComponentPropertyPanelUi ui;

    /**
     * Constructor.
     * 
     * @param javaModule the JavaArchitectModule instance
     */
    public RecordComponentPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<TypedElementFacade> createUi(Composite parent) {
        this.ui = new RecordComponentPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public RecordComponentPropertyPanelUi getUi() {
        return this.ui;
    }

    @Override
    protected ModelElement getElement(TypedElementFacade input) {
        // Takes the element from the inputElement field held by the base class, not from the
        // parameter.
        return this.inputElement.getElement();
    }
}
