/*
 * Drives the property panel for a Java parameter. It builds and keeps the panel UI, and it
 * resolves the model element behind the wrapped input. It also refuses editing for parameters of
 * automatic methods, on top of the base class's own editability rule.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardparameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

final class JavaStandardParameterPropertyPanelController
	extends
		AbstractJavaCompositeController<JavaStandardParameter> {
	
    /**
     * Set only by createUi, so getUi returns null until the panel has been built.
     */
    private JavaStandardParameterPropertyPanelUi ui;
    
    /**
     * Construct the controller
     * Initialize the controller
     */
    public JavaStandardParameterPropertyPanelController(JavaArchitectModule javaModule) {
    	super(javaModule);
    }
    
    @Override    
	public IPanelProviderUI<JavaStandardParameter> createUi(final Composite parent) {
        this.ui = new JavaStandardParameterPropertyPanelUi(parent, this);
        return this.ui;
    }
    
    @Override    
	public JavaStandardParameterPropertyPanelUi getUi() {
        return this.ui;
    }
    
    @Override
    protected ModelElement getElement(JavaStandardParameter input) {
        return this.inputElement.getElement();
    }

    @Override
    protected boolean isEditable() {
        return super.isEditable() &&
                !ParamTypeAccessor.isAutomaticMethod(getInput());
    }
}
