package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardassociationend;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaGetterDep;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaSetterDep;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaGetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AccessorHelper;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.Objects;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.KindOfAccess;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Controller implementation for the {@link JavaStandardAssociationEnd Java Standard Association End} property sheet.
 */
final class JavaStandardAssociationEndPropertyPanelController extends
        AbstractJavaCompositeController<JavaStandardAssociationEnd> {
    /**
     * Stays null until createUi runs. onChangeInitMode dereferences it, so handlers must only fire
     * after the panel exists.
     */
    private JavaStandardAssociationEndPropertyPanelUi ui;

    /**
     * Constructor.
     *
     * @param javaModule The Java Architect module.
     * 
     */
    public JavaStandardAssociationEndPropertyPanelController(final JavaArchitectModule javaModule) {
        super(javaModule);
    }

    /**
     * Creates the UI for the Java Standard Association End property panel.
     * <p>
     * The created UI is stored in the {@link #ui} field for later use.
     * </p>
     * 
     * @param parent The parent {@link Composite} in which the UI will be created.
     * @return A {@link IPanelProviderUI} instance for {@link JavaStandardAssociationEnd}.
     */
    @Override
    public IPanelProviderUI<JavaStandardAssociationEnd> createUi(Composite parent) {
        this.ui = new JavaStandardAssociationEndPropertyPanelUi(parent, this);
        return this.ui;
    }

    /**
     * Retrieves the getter for the specified Java Standard Association End.
     * 
     * @param input The Java Standard Association End for which to retrieve the getter.
     * @return The getter for the Java Standard Association End.
     */
    public JavaGetter getGetter(final JavaStandardAssociationEnd input) {
        return AccessorHelper.getGetter(input);
    }

    /**
     * Retrieves the setter for the specified Java Standard Association End.
     * 
     * @param input The Java Standard Association End for which to retrieve the setter.
     * @return The JavaSetter for the Java Standard Association End.
     */
    public JavaSetter getSetter(final JavaStandardAssociationEnd input) {
        return AccessorHelper.getSetter(input);
    }

    /**
     * Returns the UI created by {@link #createUi(Composite)}.
     * 
     * @return The UI of this controller.
     */
    @Override
    public JavaStandardAssociationEndPropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * Handler invoked when the user changes the getter visibility in the UI.
     * <p>
     * @param mode The new visibility mode to set for the getter.
     */
    void onChangeGetterVisibility(final VisibilityMode mode) {
        // A missing getter counts as VISIBILITYUNDEFINED, so picking that mode when there is no
        // getter changes nothing. Any other difference opens one transaction.
        final JavaGetter getter = getGetter(this.inputElement);
        final VisibilityMode currentMode = getter != null ? getter.getElement().getVisibility()
                : VisibilityMode.VISIBILITYUNDEFINED;
        if (!Objects.equals(currentMode, mode)) {
            executeInTransaction(() -> {
                // The changeable kind is recomputed before synchronizing, with READ and whether a
                // mode was given. synchronizeAccessors then works from the new access kind.
                this.inputElement.getElement().setChangeable(AccessorHelper.computeKindOfAccess(
                        this.inputElement.getElement().getChangeable(), KindOfAccess.READ, mode != null));

                for (final Operation accessor : this.javaModule.getGenerator().getAccessorManager()
                        .synchronizeAccessors(this.inputElement)) {
                    // Only getters among the synchronized accessors receive the chosen visibility;
                    // other operations keep theirs.
                    if (JavaGetter.canInstantiate(accessor)) {
                        accessor.setVisibility(mode);
                    }
                }
            });
        }
    }

    /**
     * Handler invoked when the user changes the initialization mode.
     */
    void onChangeInitMode() {
        // The model encodes three modes with two properties: the no-init flag set means none, and
        // a non-empty note means custom. Neither means automatic, e.g. flag false with note "".
        final String value = this.inputElement.getJavaInitValueNote();
        final boolean noInit = this.ui.getNoInit();
        final boolean currentNoInit = this.inputElement.isJavaNoInitValue();
        final boolean customInit = this.ui.getCustomInit();
        final boolean currentCustomInit = value != null && !value.isEmpty();
        final boolean autoInit = this.ui.getAutoInit();
        final boolean currentAutoInit = !currentNoInit && !currentCustomInit;
        final String expr = this.ui.getInitExpr();
        final String currentExpr = value;

        // The model is touched only when a radio state or the expression differs from what is
        // stored.
        if (currentNoInit != noInit || currentAutoInit != autoInit || currentCustomInit != customInit
                || !Objects.equals(currentExpr, expr)) {
            /* State changed: update the model */
            executeInTransaction(() -> {

                // The blocks are not exclusive. If several UI flags were true, custom overrides
                // no-init, which overrides automatic.
                if (autoInit) {
                    this.inputElement.setJavaInitValueNote("");
                    this.inputElement.setJavaNoInitValue(false);
                }

                if (noInit) {
                    this.inputElement.setJavaInitValueNote("");
                    this.inputElement.setJavaNoInitValue(true);
                }
                if (customInit) {
                    // An empty custom expression is stored as "null", so the note stays non-empty
                    // and the mode still reads back as custom.
                    this.inputElement.setJavaInitValueNote(expr.isEmpty() ? "null" : expr);
                    this.inputElement.setJavaNoInitValue(false);
                }
            });
            /* Refresh the initial value widgets */
            this.ui.getUpdater().updateInitialValue(this.inputElement);
        }
    }

    /**
     * Handler invoked when the user changes the setter visibility in the UI.
     * <p>
     * @param mode The new visibility mode to set for the setter.
     */
    void onChangeSetterVisibility(final VisibilityMode mode) {
        // Same as the getter handler, with WRITE access and only setters receiving the visibility.
        final JavaSetter setter = getSetter(this.inputElement);
        final VisibilityMode currentMode = setter != null ? setter.getElement().getVisibility()
                : VisibilityMode.VISIBILITYUNDEFINED;
        if (!Objects.equals(currentMode, mode)) {
            executeInTransaction(() -> {
                this.inputElement.getElement().setChangeable(AccessorHelper.computeKindOfAccess(
                        this.inputElement.getElement().getChangeable(), KindOfAccess.WRITE, mode != null));

                for (final Operation accessor : this.javaModule.getGenerator().getAccessorManager()
                        .synchronizeAccessors(this.inputElement)) {
                    if (JavaSetter.canInstantiate(accessor)) {
                        accessor.setVisibility(mode);
                    }
                }
            });
        }
    }

    /**
     * Handler invoked when the selection state of the Java Property button is changed in the Java Standard Association End property page.
     * <p>
     * @param value the new selection state of the button: true if selected, false if not
     */
    void onSetJavaProperty(final Boolean value) {
        final AssociationEnd element = this.inputElement.getElement();

        // Runs only when the requested state differs from whether the property stereotype is
        // already applied.
        if (!Objects.equals(value, element.isStereotyped(JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT))) {
            executeInTransaction(() -> {
                // Apply the property stereotype to the association end.
                if (value) {
                    element.getExtension().add(JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT);

                    final JavaAssociationEndProperty assocEndProp = JavaAssociationEndProperty.instantiate(element);

                    // Accessor visibility defaults to the end's own visibility, with private
                    // promoted to public. Example: a protected end gives protected accessors, and
                    // the end itself becomes private.
                    VisibilityMode accVis = element.getVisibility();

                    if (accVis == VisibilityMode.PRIVATE) {
                        accVis = VisibilityMode.PUBLIC;
                    }

                    // READ sets only the getter visibility and WRITE only the setter. ACCESNONE is
                    // raised to READWRITE and falls through to set both.
                    switch (element.getChangeable()) {
                        case READ:
                            assocEndProp.setJavaGetterVisibility(accVis.name());
                            break;

                        case WRITE:
                            assocEndProp.setJavaSetterVisibility(accVis.name());
                            break;

                        case ACCESNONE:
                            element.setChangeable(KindOfAccess.READWRITE);
                            // no break statement because we want to perform the following create get set too

                        case READWRITE:
                            assocEndProp.setJavaGetterVisibility(accVis.name());
                            assocEndProp.setJavaSetterVisibility(accVis.name());
                            break;

                        default:
                            break;
                    }

                    // Must stay after accVis is read, otherwise the original visibility would be
                    // lost.
                    element.setVisibility(VisibilityMode.PRIVATE);

                    // Ensure getter do not exist
                    final JavaGetterDep getterDep = assocEndProp.getGetterDep();
                    // The dependency and its target may each be absent, so both are checked before
                    // deleting.
                    if (getterDep != null) {
                        final JavaGetter getter = getterDep.getGetter();
                        if (getter != null) {
                            getter.getElement().delete();
                        }
                    }

                    // Ensure setter do not exist
                    final JavaSetterDep setterDep = assocEndProp.getSetterDep();
                    if (setterDep != null) {
                        final JavaSetter setter = setterDep.getSetter();
                        if (setter != null) {
                            setter.getElement().delete();
                        }
                    }

                } else {
                    // Unchecking only removes the stereotype. Changeable kind, accessor
                    // visibilities and the private visibility set when checking are not restored.
                    element.getExtension().remove(JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT);
                }

            });
        }
    }

    @Override
    protected ModelElement getElement(JavaStandardAssociationEnd input) {
        // Uses the current input, not the parameter.
        return this.inputElement.getElement();
    }
}
