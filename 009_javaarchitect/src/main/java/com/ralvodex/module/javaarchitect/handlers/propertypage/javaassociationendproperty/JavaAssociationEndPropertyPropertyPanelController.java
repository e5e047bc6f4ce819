package com.ralvodex.module.javaarchitect.handlers.propertypage.javaassociationendproperty;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AccessorHelper;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.Objects;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.KindOfAccess;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Controller for the {@link JavaAssociationEndProperty Java property association end} panel. The
 * getter and setter of a Java property are generated from the visibilities held in its tags.
 */
final class JavaAssociationEndPropertyPropertyPanelController extends AbstractJavaCompositeController<JavaAssociationEndProperty> {
    /**
     * Null until createUi runs; the handlers below run only once the panel exists.
     */
    private JavaAssociationEndPropertyPropertyPanelUi ui;

    public JavaAssociationEndPropertyPropertyPanelController(final JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaAssociationEndProperty> createUi(Composite parent) {
        this.ui = new JavaAssociationEndPropertyPropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaAssociationEndPropertyPropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * Handler invoked when the user picks a getter visibility; null means no getter.
     */
    void onChangeGetterVisibility(final VisibilityMode mode) {
        final String value = mode != null ? mode.name() : null;
        if (!Objects.equals(this.inputElement.getJavaGetterVisibility(), value)) {
            executeInTransaction(() -> {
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
     * Handler invoked when the user changes the initialization mode or expression: none is the
     * no-init flag, custom a non-empty init value note, automatic neither.
     */
    void onChangeInitMode() {
        final String value = this.inputElement.getJavaInitValueNote();
        final boolean noInit = this.ui.getNoInit();
        final boolean currentNoInit = this.inputElement.isJavaNoInitValue();
        final boolean customInit = this.ui.getCustomInit();
        final boolean currentCustomInit = value != null && !value.isEmpty();
        final boolean autoInit = this.ui.getAutoInit();
        final boolean currentAutoInit = !currentNoInit && !currentCustomInit;
        final String expr = this.ui.getInitExpr();

        if (currentNoInit != noInit || currentAutoInit != autoInit || currentCustomInit != customInit
                || !Objects.equals(value, expr)) {
            executeInTransaction(() -> {
                if (autoInit) {
                    this.inputElement.setJavaInitValueNote("");
                    this.inputElement.setJavaNoInitValue(false);
                }
                if (noInit) {
                    this.inputElement.setJavaInitValueNote("");
                    this.inputElement.setJavaNoInitValue(true);
                }
                if (customInit) {
                    this.inputElement.setJavaInitValueNote(expr.isEmpty() ? "null" : expr);
                    this.inputElement.setJavaNoInitValue(false);
                }
            });
            this.ui.getUpdater().updateInitialValue(this.inputElement);
        }
    }

    /**
     * Handler of the Java property check box: unchecking turns the end back into a plain Java
     * association end, whose own panel is then shown.
     */
    void onSetJavaProperty(final Boolean value) {
        final AssociationEnd element = this.inputElement.getElement();
        if (!Objects.equals(value, element.isStereotyped(JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT))) {
            executeInTransaction(() -> {
                if (value) {
                    element.getExtension().add(JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT);
                } else {
                    element.getExtension().remove(JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT);
                }
            });
        }
    }

    @Override
    protected ModelElement getElement(JavaAssociationEndProperty input) {
        return this.inputElement.getElement();
    }
}
