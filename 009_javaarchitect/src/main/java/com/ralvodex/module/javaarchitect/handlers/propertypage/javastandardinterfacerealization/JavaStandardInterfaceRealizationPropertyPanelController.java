/*
 * Controls the interface realization property panel. It creates and keeps the Ui on request. It
 * also turns a new selection in the Ui's interface picker into a change of the realization's
 * implemented interface, made inside a transaction. The current input comes from the inherited
 * inputElement.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardinterfacerealization;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interfacerealization.JavaStandardInterfaceRealization;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.Objects;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.vcore.smkernel.mapi.MObject;

final class JavaStandardInterfaceRealizationPropertyPanelController
        extends
        AbstractJavaCompositeController<JavaStandardInterfaceRealization> {

    /**
     * Null until createUi runs; getUi returns whatever Ui was last created.
     */
    private JavaStandardInterfaceRealizationPropertyPanelUi ui;

    public JavaStandardInterfaceRealizationPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    /**
     * Creates the UI.
     * 
     * @param parent container
     * @return UI model instance.
     */
    @Override
    public IPanelProviderUI<JavaStandardInterfaceRealization> createUi(Composite parent) {
        this.ui = new JavaStandardInterfaceRealizationPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaStandardInterfaceRealizationPropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * Objects.equals treats two nulls as equal, so reselecting the same interface or clearing an
     * empty field writes nothing; otherwise newType is cast to Interface, a null cast succeeds,
     * and the write goes through executeInTransaction on the current input's element.
     */
    void onSetType(MObject oldType, MObject newType) {
        if (!Objects.equals(newType, oldType)) {
            executeInTransaction(() -> this.inputElement
                    .getElement()
                    .setImplemented((Interface) newType));

        }
    }

    @Override
    protected InterfaceRealization getElement(JavaStandardInterfaceRealization input) {
        return input.getElement();
    }

}
