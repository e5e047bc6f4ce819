/*
 * Backs the Java class property panel by creating its SWT view and editing the JavaClass
 * stereotype of the edited model element. The inherited base holds the current input in
 * inputElement and keeps the widget controllers that the view registers through addController. The
 * view's status checkbox calls onSetJavaClass. getUi returns null until createUi has run.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaclass;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

final class JavaClassPropertyPanelController extends AbstractJavaCompositeController<JavaClass> {
    /**
     * Null until createUi is called, and replaced on each later call.
     */
    private JavaClassPropertyPanelUi ui;

    public JavaClassPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaClass> createUi(Composite parent) {
        this.ui = new JavaClassPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaClassPropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * Edits the stereotype list returned by getExtension in place. Checking adds JavaClass and
     * removes JavaAnnotation, so the element does not carry both. Unchecking only removes
     * JavaClass and does not restore JavaAnnotation.
     */
    void onSetJavaClass(boolean value) {
        List<Stereotype> stereotypes = this.inputElement.getElement().getExtension();
        if (value) {
            stereotypes.add(JavaClass.MdaTypes.STEREOTYPE_ELT);
            stereotypes.remove(JavaAnnotation.MdaTypes.STEREOTYPE_ELT);
        } else {
            stereotypes.remove(JavaClass.MdaTypes.STEREOTYPE_ELT);
        }
    }

    /**
     * Ignores its argument and reads the model element from the currently stored input.
     */
    @Override
    protected ModelElement getElement(JavaClass input) {
        return this.inputElement.getElement();
    }
}
