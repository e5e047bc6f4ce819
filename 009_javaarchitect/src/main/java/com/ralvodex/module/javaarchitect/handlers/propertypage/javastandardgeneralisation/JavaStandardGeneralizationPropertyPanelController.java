/*
 * Builds the generalization panel's UI and applies super type changes picked in it. onSetType
 * compares the old and new type first. It opens a model transaction only when they differ, and
 * then sets the new super type on the current generalization element. getElement resolves the UML
 * generalization from the wrapper it is given.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardgeneralisation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalization.JavaStandardGeneralization;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.Objects;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Controller for the generalization panel. It builds the UI and writes super type picks back to
 * the model.
 */
final class JavaStandardGeneralizationPropertyPanelController
        extends AbstractJavaCompositeController<JavaStandardGeneralization> {

    /**
     * Null until createUi runs; getUi returns the last UI built.
     */
    private JavaStandardGeneralizationPropertyPanelUi ui;

    public JavaStandardGeneralizationPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaStandardGeneralization> createUi(Composite parent) {
        this.ui = new JavaStandardGeneralizationPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaStandardGeneralizationPropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * newType must be a GeneralClass or null, since it is cast without a check inside the
     * transaction. Objects.equals treats two nulls as equal, so clearing an already empty super
     * type is also skipped.
     */
    void onSetType(MObject oldType, MObject newType) {
        // A notification that repeats the current super type opens no transaction.
        if (!Objects.equals(newType, oldType)) {
            executeInTransaction(() -> this.inputElement.getElement().setSuperType((GeneralClass) newType));
        }
    }

    /**
     * Unlike a lookup through the current input, this reads the element of the wrapper passed in.
     */
    @Override
    protected Generalization getElement(JavaStandardGeneralization input) {
        return input.getElement();
    }
}
