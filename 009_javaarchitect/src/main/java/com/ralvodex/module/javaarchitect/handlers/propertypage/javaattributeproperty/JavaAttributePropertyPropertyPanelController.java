package com.ralvodex.module.javaarchitect.handlers.propertypage.javaattributeproperty;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AccessorHelper;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.Objects;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.KindOfAccess;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Controller for the {@link JavaAttributeProperty Java property attribute} panel. A Java property
 * has no accessor operations in the model: the getter and setter are generated from the
 * visibilities held in its tags.
 */
final class JavaAttributePropertyPropertyPanelController extends AbstractJavaCompositeController<JavaAttributeProperty> {
    /**
     * Null until createUi runs; the handlers below run only once the panel exists.
     */
    private JavaAttributePropertyPropertyPanelUi ui;

    public JavaAttributePropertyPropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaAttributeProperty> createUi(Composite parent) {
        this.ui = new JavaAttributePropertyPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaAttributePropertyPropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * Handler invoked when the user picks a getter visibility; null means no getter.
     */
    void onChangeGetterVisibility(final VisibilityMode mode) {
        final String value = mode != null ? mode.name() : null;
        if (!Objects.equals(this.inputElement.getJavaGetterVisibility(), value)) {
            executeInTransaction(() -> {
                // The read access follows the presence of a getter.
                this.inputElement.getElement().setChangeable(AccessorHelper.computeKindOfAccess(
                        this.inputElement.getElement().getChangeable(), KindOfAccess.READ, mode != null));
                this.inputElement.setJavaGetterVisibility(value);
            });
            this.ui.getUpdater().updateAccessors(this.inputElement);
        }
    }

    /**
     * Handler invoked when the user picks a setter visibility; null means no setter.
     */
    void onChangeSetterVisibility(final VisibilityMode mode) {
        final String value = mode != null ? mode.name() : null;
        if (!Objects.equals(this.inputElement.getJavaSetterVisibility(), value)) {
            executeInTransaction(() -> {
                this.inputElement.getElement().setChangeable(AccessorHelper.computeKindOfAccess(
                        this.inputElement.getElement().getChangeable(), KindOfAccess.WRITE, mode != null));
                this.inputElement.setJavaSetterVisibility(value);
            });
            this.ui.getUpdater().updateAccessors(this.inputElement);
        }
    }

    /**
     * Handler invoked when the user changes the initialization mode or expression. The attribute
     * keeps its initial value in its UML value: none is the no-init flag, automatic an empty value,
     * custom a non-empty one.
     */
    void onChangeInitMode() {
        final String value = this.inputElement.getElement().getValue();
        final boolean noInit = this.ui.getNoInit();
        final boolean currentNoInit = this.inputElement.isJavaNoInitValue();
        final boolean customInit = this.ui.getCustomInit();
        final boolean currentCustomInit = !currentNoInit && value != null && !value.isEmpty();
        final boolean autoInit = this.ui.getAutoInit();
        final boolean currentAutoInit = !currentNoInit && !currentCustomInit;
        final String expr = this.ui.getInitExpr();

        if (currentNoInit != noInit || currentAutoInit != autoInit || currentCustomInit != customInit
                || customInit && !Objects.equals(value, expr)) {
            executeInTransaction(() -> {
                if (autoInit) {
                    this.inputElement.getElement().setValue("");
                    this.inputElement.setJavaNoInitValue(false);
                }
                if (noInit) {
                    this.inputElement.getElement().setValue("");
                    this.inputElement.setJavaNoInitValue(true);
                }
                if (customInit) {
                    // An empty custom expression is stored as "null", so it still reads back as
                    // custom.
                    this.inputElement.getElement().setValue(expr.isEmpty() ? "null" : expr);
                    this.inputElement.setJavaNoInitValue(false);
                }
            });
            this.ui.getUpdater().updateInitialValue(this.inputElement);
        }
    }

    /**
     * Handler of the Java property check box: unchecking turns the attribute back into a plain
     * Java attribute, whose own panel is then shown.
     */
    void onSetJavaProperty(final Boolean value) {
        final Attribute element = this.inputElement.getElement();
        if (!Objects.equals(value, element.isStereotyped(JavaAttributeProperty.MdaTypes.STEREOTYPE_ELT))) {
            executeInTransaction(() -> {
                if (value) {
                    element.getExtension().add(JavaAttributeProperty.MdaTypes.STEREOTYPE_ELT);
                } else {
                    element.getExtension().remove(JavaAttributeProperty.MdaTypes.STEREOTYPE_ELT);
                }
            });
        }
    }

    @Override
    protected ModelElement getElement(JavaAttributeProperty input) {
        return this.inputElement.getElement();
    }
}
