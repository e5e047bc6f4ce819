/*
 * Controls the Java tab for data types. createUi builds a JavaDataTypePropertyPanelUi and keeps it
 * for getUi. onSetJavaDataType turns a checkbox value into adding or removing the JavaDataType
 * stereotype on the wrapped element.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javadatatype;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * The class controlling the JavaDataType tab and providing data
 */
final class JavaDataTypePropertyPanelController
        extends AbstractJavaCompositeController<JavaDataType> {


    /**
     * Null until createUi runs.
     */
    private JavaDataTypePropertyPanelUi ui;

    public JavaDataTypePropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaDataType> createUi(final Composite parent) {
        this.ui = new JavaDataTypePropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaDataTypePropertyPanelUi getUi() {
        return ui;
    }

    
    /**
     * True adds the JavaDataType stereotype and false removes it, both through the list returned
     * by getExtension. An input must be set first, since inputElement is read.
     */
    void onSetJavaDataType(boolean value) {
        List<Stereotype> stereotypes = this.inputElement.getElement().getExtension();

        if (value) {
            stereotypes.add(JavaDataType.MdaTypes.STEREOTYPE_ELT);
        } else {
            stereotypes.remove(JavaDataType.MdaTypes.STEREOTYPE_ELT);
        }
    }

    @Override
    protected ModelElement getElement(JavaDataType input) {
        return this.inputElement.getElement();
    }
}
