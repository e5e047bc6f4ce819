package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardelement;

import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Property panel controller to manage Java stereotypes of a standard element
 * with a Java variant.
 *
 */
final class JavaStandardElementPropertyPanelController extends AbstractJavaCompositeController<ModelElement> {

    
    /**
     * Supplier is evaluated on every call, so the offered set follows the current Java version
     * setting instead of the one at construction.
     */
    private final Supplier<Set<Stereotype>> javaApplicableStereotypes;
    private JavaStandardElementPropertyPanelUi ui;

    /**
     * Build the controller
     * 
     * @param javaModule the Java module
     * @param javaStereotypes a provider of the Java stereotypes to handle by this
     *        controller.
     */
    public JavaStandardElementPropertyPanelController(JavaArchitectModule javaModule, Supplier<Set<Stereotype>> javaStereotypes) {
        super(javaModule);
        this.javaApplicableStereotypes = javaStereotypes;
    }

    @Override
    public IPanelProviderUI<ModelElement> createUi(Composite parent) {
        // Kept so getUi() can return it; getUi() gives null until createUi has run.
        this.ui = new JavaStandardElementPropertyPanelUi(parent, this);
        return this.ui;
    }

    /**
     * Get the list of java stereotypes applicable to the input element.
     * 
     * @return the stereotypes set
     */
    public Set<Stereotype> getJavaApplicableStereotypes() {
        return this.javaApplicableStereotypes.get();
    }

    @Override
    public JavaStandardElementPropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * Notify the controller that a stereotype change is asked.
     * 
     * @param s the stereotype to set on the input
     * @param onOff <code>true</code> to set the stereotype, <code>false</code> to unset it
     */
    public void setOnStereotype(Stereotype s, boolean onOff) {
        // Each change runs only when it alters the element, so no stereotype is added twice and no
        // transaction is opened for a no-op.
        if (onOff) {
            if (!this.inputElement.isStereotyped(s)) {
                executeInTransaction(() -> this.inputElement.getExtension().add(s));
            }
        } else if (this.inputElement.isStereotyped(s)) {
            executeInTransaction(() -> this.inputElement.getExtension().remove(s));
        }
    }

    @Override
    protected ModelElement getElement(ModelElement input) {
        // The edited element is always the panel input itself; the argument is ignored.
        return getInput();
    }
}
