package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardassociationend;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaGetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.JavaIdentifierValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.NameFieldValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.controllers.WidgetControllers;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.TypeSectionUi;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * This class represents the UI of the Java Standard Association End property panel.
 * 
 */
final class JavaStandardAssociationEndPropertyPanelUi extends AbstractJavaUI<JavaStandardAssociationEnd, JavaStandardAssociationEndPropertyPanelController> {

    /**
     * The widgets constituting the panel.
     */
    private Widgets widgets = new Widgets();

    /**
     * The object that fills the panel when its input is changed.
     */
    private Updater updater;

    @Override
    public void dispose() {
        // Disposing the root composite also disposes every child widget created by the builder.
        this.widgets.top.dispose();
    }

    /**
     * Returns whether the Auto Init button is selected.
     * 
     * @return <code>true</code> if the Auto Init button is selected.
     */
    public boolean getAutoInit() {
        // This returns the widget's current state, which may not yet be written to the model.
        return this.widgets.autoInitButton.getSelection();
    }

    /**
     * Returns whether the Custom Init button is selected.
     * 
     * @return <code>true</code> if the Custom Init button is selected.
     */
    public boolean getCustomInit() {
        return this.widgets.customInitButton.getSelection();
    }

    /**
     * Gets the content of the Init Expr text field in the Initialization row.
     * 
     * @return the Init Expr text.
     */
    public String getInitExpr() {
        // This returns the text as typed, even when Custom Init is not the selected mode.
        return this.widgets.customInitText.getText();
    }

    /**
     * Returns whether the No Init button is selected.
     * 
     * @return <code>true</code> if the No Init button is selected.
     */
    public boolean getNoInit() {
        return this.widgets.noInitButton.getSelection();
    }

    /**
     * Gets the top widget, the root of the composite.
     * 
     * @return the top composite.
     */
    @Override
    public Composite getTop() {
        return this.widgets.top;
    }

    /**
     * Gets the Updater that fills the panel when its input is changed.
     * 
     * @return the updater.
     */
    public Updater getUpdater() {
        return this.updater;
    }

    /**
     * Define whether the panel is editable.
     * 
     * @param onOff whether the panel is editable.
     */
    @Override
    public void setEditable(boolean onOff) {
        // This affects only the init, getter and setter widgets listed in Updater.setEditable.
        this.updater.setEditable(onOff);
    }

    /**
     * Set the input of the panel.
     * <p>
     * Update the value of the widget with the value of the model element.
     * 
     * @param proxy the Java Standard Association End input
     */
    @Override
    public void setInput(JavaStandardAssociationEnd proxy) {
        // Only the init, getter and setter widgets held in Widgets are refreshed here; they are
        // not bound to widget controllers.
        this.updater.update(proxy);
    }

    /**
     * UI constructor.
     * 
     * @param container the container Composite.
     * @param controller the controller class.
     */
    JavaStandardAssociationEndPropertyPanelUi(final Composite container, JavaStandardAssociationEndPropertyPanelController controller) {
        super(controller);

        // this.controller is set by the super constructor, so the builder has to be created after
        // that call.
        Builder builder = new Builder(container, this.controller);
        // This replaces the field's initial instance with the one the builder filled in. The
        // Updater must receive this same instance.
        this.widgets = builder.create();
        // The Updater is created after the widgets exist, because it keeps a reference to them and
        // writes to them directly.
        this.updater = new Updater(this.widgets, this.controller);
    }

    /**
     * 
     * This class builds the UI of the Java Standard Association End property panel.
     *
     */
    private static class Builder extends AbstractBuilder {


        /**
         * Row titles span 2 cells, like each button, so rows line up across sections. A fresh
         * GridData is created per label because SWT controls must not share layout data.
         */
        private static final GridDataFactory ROW_LABEL_GDFACTORY = GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER);

        private JavaStandardAssociationEndPropertyPanelController controller;

        private final Widgets widgets;

        /**
         * Construct a Builder.
         * 
         * @param container container composite
         * @param controller the controller class
         */
        public Builder(final Composite container, JavaStandardAssociationEndPropertyPanelController controller) {
            super(container);

            // The controller is kept so the section builders can register widget controllers and
            // callbacks.
            this.controller = controller;
            // Each builder fills its own Widgets, which create returns.
            this.widgets = new Widgets();
        }

        /**
         * Create all sections of the UI.
         * 
         * @return the Widgets attribute
         */
        public Widgets create() {
            // The root composite is what getTop returns and dispose releases.
            this.widgets.top = new Composite(getContainer(), SWT.NONE);
            // One column, so each section takes a full row. Vertical spacing is 2 pixels between
            // sections.
            GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            this.widgets.top.setLayout(gridLayout);

            // The first factory grows horizontally only. The second also grows vertically and is
            // used for the annotation and description sections, so they take the spare height.
            GridDataFactory gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            GridDataFactory gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            // Sections are added in display order, because the single-column grid stacks children
            // top to bottom.
            createPreviewSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(this.widgets.top);

            createNameSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(this.widgets.top);

            createTypeSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(this.widgets.top);

            createInitSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(this.widgets.top);

            // No separator follows, so the getter and setter sections appear as one block.
            createGetterSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());

            createSetterSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(this.widgets.top);

            // Annotation and description both use the vertical-grab factory and share the extra
            // height between them.
            createAnnotationSection(this.widgets.top, this.controller).setLayoutData(gdFactory2.create());
            createDescriptionSection(this.widgets.top, this.controller).setLayoutData(gdFactory2.create());
            createStatusSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());

            return this.widgets;
        }

        /**
         * Creates the Annotation section.
         * 
         * @param container the widget containing the section
         * @param controller the controller class
         * @return the created section
         */
        private Composite createAnnotationSection(final Composite container, JavaStandardAssociationEndPropertyPanelController controller) {
            // Create the base Composite
            Composite section = createSection(container);

            // Annotations label
            Label annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            // This spans 12 cells with a 10 pixel top indent to separate the label from the
            // section above.
            annotationsLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).indent(0, 10).create());

            // Text field
            Text javaAnnotText = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            // The multi-line text grabs both directions so it expands with the panel.
            javaAnnotText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL).create());
            // Binds the text to the Java annotation note of the current input, read and written
            // through the controller's input.
            controller.addController(new TextWidgetController(javaAnnotText) //
                    .withApply(val -> controller.getInput().setJavaAnnotationNote(val)) //
                    .withGetter(() -> controller.getInput().getJavaAnnotationNote()));

            return section;
        }

        /**
         * This builds the description label and its multi-line text, bound to the description
         * note.
         */
        private Composite createDescriptionSection(Composite container,
                JavaStandardAssociationEndPropertyPanelController controller) {
            // Create the base Composite
            Composite section = createSection(container);

            // Description label
            Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).indent(0, 10).create());

            // Text field
            Text javadocText = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            javadocText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL).create());
            // Binds the text to the description note of the current input.
            controller.addController(new TextWidgetController(javadocText)
                    .withApply( val -> controller.getInput().setDescriptionNote(val))
                    .withGetter(() -> controller.getInput().getDescriptionNote()));

            return section;
        }

        /**
         * This builds the getter row: a title plus five radios, from None to Private.
         */
        private Composite createGetterSection(Composite container, JavaStandardAssociationEndPropertyPanelController controller) {
            // Create the base Composite
            Composite section = createSection(container);

            // First row : Automatic Getter
            createRowTitle(section, Messages.getString("JavaPropertyPage.getter.row.label"));

            // The getter radios are fields so Updater can select the one matching the getter's
            // visibility.
            this.widgets.noGetterButton = new Button(section, SWT.RADIO);
            this.widgets.noGetterButton.setText(Messages.getString("JavaPropertyPage.getter.none.label"));
            this.widgets.noGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.none.tooltip"));
            this.widgets.noGetterButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(2, 1).align(SWT.FILL, SWT.FILL).create());
            // This acts only when b is true, so a radio reporting that it was cleared does
            // nothing. Only the newly chosen one sends a visibility.
            installButtonCallback(this.widgets.noGetterButton, b -> {
                if (b) {
                    // null means no getter. Updater maps a missing getter back to this button
                    // through VISIBILITYUNDEFINED.
                    controller.onChangeGetterVisibility(null);
                }
            });

            this.widgets.publicGetterButton = new Button(section, SWT.RADIO);
            this.widgets.publicGetterButton.setText(Messages.getString("JavaPropertyPage.getter.public.label"));
            this.widgets.publicGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.public.tooltip"));
            this.widgets.publicGetterButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(this.widgets.publicGetterButton, b -> {
                if (b) {
                    controller.onChangeGetterVisibility(VisibilityMode.PUBLIC);
                }
            });

            this.widgets.packageGetterButton = new Button(section, SWT.RADIO);
            this.widgets.packageGetterButton.setText(Messages.getString("JavaPropertyPage.getter.package.label"));
            this.widgets.packageGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.package.tooltip"));
            this.widgets.packageGetterButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(this.widgets.packageGetterButton, b -> {
                if (b) {
                    controller.onChangeGetterVisibility(VisibilityMode.PACKAGEVISIBILITY);
                }
            });

            this.widgets.protectedGetterButton = new Button(section, SWT.RADIO);
            this.widgets.protectedGetterButton.setText(Messages.getString("JavaPropertyPage.getter.protected.label"));
            this.widgets.protectedGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.protected.tooltip"));
            this.widgets.protectedGetterButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(this.widgets.protectedGetterButton, b -> {
                if (b) {
                    controller.onChangeGetterVisibility(VisibilityMode.PROTECTED);
                }
            });

            // The getter row fills 12 cells: the title takes 2 and the five radios take 2 each
            // (10). The setter row has the same layout.
            this.widgets.privateGetterButton = new Button(section, SWT.RADIO);
            this.widgets.privateGetterButton.setText(Messages.getString("JavaPropertyPage.getter.private.label"));
            this.widgets.privateGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.private.tooltip"));
            this.widgets.privateGetterButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(this.widgets.privateGetterButton, b -> {
                if (b) {
                    controller.onChangeGetterVisibility(VisibilityMode.PRIVATE);
                }
            });
            return section;

        }

        /**
         * The init section holds a single row, built by createInitialValueRow.
         */
        private Composite createInitSection(final Composite container, JavaStandardAssociationEndPropertyPanelController controller) {
            // Create the base Composite
            Composite section = createSection(container);
            createInitialValueRow(section, controller);
            return section;
        }


        /**
         * Create the Initialization row containing widgets to choose the initialization expression. <br/>
         * A text field to define a custom initialization expression is also added.
         * 
         * @param section the widget containing the row
         */
        private void createInitialValueRow(final Composite section, JavaStandardAssociationEndPropertyPanelController controller) {
            // First row : Automatic Initialization
            createRowTitle(section, Messages.getString("JavaPropertyPage.initial.label"));

            // The three init radios are fields because Updater sets their selection and the
            // getters read it.
            this.widgets.noInitButton = new Button(section, SWT.RADIO);
            this.widgets.noInitButton.setText(Messages.getString("JavaPropertyPage.noinit.label"));
            this.widgets.noInitButton.setToolTipText(Messages.getString("JavaPropertyPage.noinit.tooltip"));
            this.widgets.noInitButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // All three init radios call the same handler with no value. The chosen mode has to be
            // read back from the widgets, which getNoInit, getAutoInit, getCustomInit and
            // getInitExpr expose.
            installButtonCallback(this.widgets.noInitButton, b -> {
                if (b) {
                    controller.onChangeInitMode();
                }
            });

            this.widgets.autoInitButton = new Button(section, SWT.RADIO);
            this.widgets.autoInitButton.setText(Messages.getString("JavaPropertyPage.autoinit.label"));
            this.widgets.autoInitButton.setToolTipText(Messages.getString("JavaPropertyPage.autoinit.tooltip"));
            this.widgets.autoInitButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(this.widgets.autoInitButton, b -> {
                if (b) {
                    controller.onChangeInitMode();
                }
            });

            this.widgets.customInitButton = new Button(section, SWT.RADIO);
            this.widgets.customInitButton.setText(Messages.getString("JavaPropertyPage.custominit.label"));
            this.widgets.customInitButton.setToolTipText(Messages.getString("JavaPropertyPage.custominit.tooltip"));
            this.widgets.customInitButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(this.widgets.customInitButton, b -> {
                if (b) {
                    controller.onChangeInitMode();
                }
            });

            // The text is a field so Updater can fill it and toggle whether it is enabled.
            this.widgets.customInitText = new Text(section, SWT.BORDER);
            // This fills the row to 12 cells: the title takes 2, three radios take 2 each (6), and
            // this text takes 4.
            this.widgets.customInitText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(4, 1).align(SWT.FILL, SWT.FILL).create());
            this.widgets.customInitText.setToolTipText(Messages.getString("JavaPropertyPage.custominit.tooltip"));
            // Every change to the text calls the same handler, whichever init radio is currently
            // selected.
            installTextCallback(this.widgets.customInitText, val -> {
                controller.onChangeInitMode();
            });
        }

        /**
         * Create the Modifiers row containing check buttons for the final, transient, volatile, and static modifiers.
         * 
         * @param section the widget containing the row
         * @param controller the controller class
         */
        private void createModifiersRow(final Composite section, JavaStandardAssociationEndPropertyPanelController controller) {
            // Title
            createRowTitle(section, Messages.getString("JavaPropertyPage.modifiers.label"));

            // Static
            Button staticButton = new Button(section, SWT.CHECK);
            staticButton.setText(Messages.getString("JavaPropertyPage.modifier.static.label"));
            staticButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // The Static checkbox is bound to the element's isClass flag, not to a Java-specific
            // property.
            controller.addController(new ButtonWidgetController(staticButton) //
                    .withApply(val -> controller.getInput().getElement().setIsClass(val)) //
                    .withGetter(() -> controller.getInput().getElement().isIsClass()));

            // Final
            Button finalButton = new Button(section, SWT.CHECK);
            finalButton.setText(Messages.getString("JavaPropertyPage.modifier.final.label"));
            finalButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            controller.addController(new ButtonWidgetController(finalButton)
                    .withApply( val -> controller.getInput().setJavaFinal(val))
                    .withGetter(() -> controller.getInput().isJavaFinal()));

            // Volatile
            Button volatileButton = new Button(section, SWT.CHECK);
            volatileButton.setText(Messages.getString("JavaPropertyPage.modifier.volatile.label"));
            volatileButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            controller.addController(new ButtonWidgetController(volatileButton)
                    .withApply(val -> controller.getInput().setJavaVolatile(val))
                    .withGetter(() ->  controller.getInput().isJavaVolatile()));

            // Transient
            Button transientButton = new Button(section, SWT.CHECK);
            transientButton.setText(Messages.getString("JavaPropertyPage.modifier.transient.label"));
            transientButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            controller.addController(new ButtonWidgetController(transientButton) //
                    .withApply(val -> controller.getInput().setJavaTransient(val)) //
                    .withGetter(() -> controller.getInput().isJavaTransient()));

            // Filler
            createRowFiller(section, 2);
        }

        /**
         * Create the Name row containing a text field for the model name and a text field for the Java name.
         * 
         * @param section the widget containing the row
         * @param controller the controller class.
         */
        private void createNameRow(final Composite section, JavaStandardAssociationEndPropertyPanelController controller) {
            // Title
            createRowTitle(section, Messages.getString("JavaPropertyPage.name.text.label"));

            // Element name
            Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            // Together with the title (2), the alias checkbox (1) and the alias text (4), this row
            // fills 12 cells (2 + 5 + 1 + 4).
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(5, 1).create());
            // Empty input is kept as an empty string, not null. The validator is given a supplier
            // of the Java name so it can check the name against the current alias.
            controller.addController(new TextWidgetController(nameText)
                    .withConvertEmptyToNull(false) //
                    .withApply(val -> controller.getInput().getElement().setName(val)) //
                    .withGetter(() -> controller.getInput().getElement().getName())
                    .withValidator(new NameFieldValidator(() -> controller.getInput().getJavaName())));

            // Java Alias Checkbox
            Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            javaAliasCheckBox.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(1, 1).align(SWT.RIGHT, SWT.CENTER).create());
            // Checking copies the current model name into the Java name and unchecking sets it to
            // null. The box reads as checked whenever the Java name is non-null, so an empty alias
            // still counts as checked.
            controller.addController(new ButtonWidgetController(javaAliasCheckBox)
                    .withApply(val -> controller.getInput().setJavaName(val.booleanValue() ? controller.getInput().getElement().getName() : null))
                    .withGetter(() -> controller.getInput().getJavaName() != null));

            // Java Alias Text field
            Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            // Empty text is stored as an empty string rather than null, so clearing the alias
            // keeps the checkbox checked and this field visible. The field is shown only while the
            // Java name is non-null.
            controller.addController(new TextWidgetController(javaAliasText) //
                    .withConvertEmptyToNull(false) //
                    .withApply(val -> controller.getInput().setJavaName(val)) //
                    .withGetter(() -> controller.getInput().getJavaName()) //
                    .withValidator(JavaIdentifierValidator.JAVAALIAS_VALIDATOR) //
                    .withVisibleWhen(() -> controller.getInput().getJavaName() != null ));

        }

        /**
         * Create the Name section containing the rows filling parameters related to the member's name, modifiers and visibility.
         * <ul>
         * <li>The Name row (Name and JavaAlias).
         * <li>The Visibility row.
         * <li>The Modifiers row.
         * </ul>
         * 
         * @param container the widget containing the section
         * @param controller the controller class
         * @return the created section
         */
        private Composite createNameSection(final Composite container, JavaStandardAssociationEndPropertyPanelController controller) {
            // Create the base Composite
            Composite section = createSection(container);

            // First Row : Name and java Name
            createNameRow(section, controller);

            // Second Row : Visibility
            createVisibilityRow(section, controller);

            // Third Row : Modifiers
            createModifiersRow(section, controller);

            return section;
        }

        /**
         * Create the Preview section displaying a "live" preview of the association end.
         * 
         * @param container the widget containing the section
         * @param controller the controller class
         * @return the created section
         */
        private Composite createPreviewSection(final Composite container, JavaStandardAssociationEndPropertyPanelController controller) {
            // Create the base Composite
            Composite section = createSection(container);

            // Preview label
            Label preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            preview
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER).indent(0, 4).create());
            preview.setFont(getPreviewFont());
            // The label text is driven by the shared preview controller from the current input,
            // replacing the default text set above.
            controller.addController(WidgetControllers.previewLabelController(preview, controller));

            return section;
        }

        /**
         * @param section the section containing the row's title.
         * @param labelText the description of the row.
         * @return the created <code>Label</code>
         */
        private Label createRowTitle(Composite section, String labelText) {
            Label title = new Label(section, SWT.NONE);
            title.setText(labelText);
            // create() is called for each title so every label gets its own GridData instance.
            title.setLayoutData(ROW_LABEL_GDFACTORY.create());
            return title;
        }

        /**
         * Create the Setter section.
         * 
         * @param container the widget containing the section
         * @param controller the controller class
         * @return the created section
         */
        private Composite createSetterSection(Composite container, JavaStandardAssociationEndPropertyPanelController controller) {
            // Create the base Composite
            Composite section = createSection(container);

            // First row : Automatic Setter
            createRowTitle(section, Messages.getString("JavaPropertyPage.setter.row.label"));

            // The setter radios are fields so Updater can select the one matching the setter's
            // visibility.
            this.widgets.noSetterButton = new Button(section, SWT.RADIO);
            this.widgets.noSetterButton.setText(Messages.getString("JavaPropertyPage.setter.none.label"));
            this.widgets.noSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.none.tooltip"));
            this.widgets.noSetterButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(2, 1).align(SWT.FILL, SWT.FILL).create());
            installButtonCallback(this.widgets.noSetterButton, b -> {
                if (b) {
                    // null means no setter. This mirrors the getter row and the
                    // VISIBILITYUNDEFINED mapping in Updater.
                    controller.onChangeSetterVisibility(null);
                }
            });

            this.widgets.publicSetterButton = new Button(section, SWT.RADIO);
            this.widgets.publicSetterButton.setText(Messages.getString("JavaPropertyPage.setter.public.label"));
            this.widgets.publicSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.public.tooltip"));
            this.widgets.publicSetterButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(this.widgets.publicSetterButton, b -> {
                if (b) {
                    controller.onChangeSetterVisibility(VisibilityMode.PUBLIC);
                }
            });


            this.widgets.packageSetterButton = new Button(section, SWT.RADIO);
            this.widgets.packageSetterButton.setText(Messages.getString("JavaPropertyPage.setter.package.label"));
            this.widgets.packageSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.package.tooltip"));
            this.widgets.packageSetterButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(this.widgets.packageSetterButton, b -> {
                if (b) {
                    controller.onChangeSetterVisibility(VisibilityMode.PACKAGEVISIBILITY);
                }
            });

            this.widgets.protectedSetterButton = new Button(section, SWT.RADIO);
            this.widgets.protectedSetterButton.setText(Messages.getString("JavaPropertyPage.setter.protected.label"));
            this.widgets.protectedSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.protected.tooltip"));
            this.widgets.protectedSetterButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(this.widgets.protectedSetterButton, b -> {
                if (b) {
                    controller.onChangeSetterVisibility(VisibilityMode.PROTECTED);
                }
            });

            this.widgets.privateSetterButton = new Button(section, SWT.RADIO);
            this.widgets.privateSetterButton.setText(Messages.getString("JavaPropertyPage.setter.private.label"));
            this.widgets.privateSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.private.tooltip"));
            this.widgets.privateSetterButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(this.widgets.privateSetterButton, b -> {
                if (b) {
                    controller.onChangeSetterVisibility(VisibilityMode.PRIVATE);
                }
            });


            return section;
        }

        /**
         * Create the Status section containing the rows filling parameters related to the status of the Java Standard Association End.
         * <ul>
         * <li>The Status row.
         * </ul>
         * 
         * @param container the widget containing the section
         * @param controller the controller class
         * @return the created section
         */
        private Composite createStatusSection(final Composite container, JavaStandardAssociationEndPropertyPanelController controller) {
            // Create the base Composite
            Composite section = createSection(container);

            // Status row checkbox spanning 2 cells.
            Button javaProperty = new Button(section, SWT.CHECK);
            javaProperty.setText(Messages.getString("JavaPropertyPage.javaProperty.button.label"));
            javaProperty.setToolTipText(Messages.getString("JavaPropertyPage.javaProperty.button.tooltip"));
            javaProperty.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Changes go through the controller's onSetJavaProperty rather than a direct setter.
            // The checked state reflects whether the element carries the
            // JavaAssociationEndProperty stereotype.
            controller.addController(new ButtonWidgetController(javaProperty)
                    .withApply( val -> controller.onSetJavaProperty(val))
                    .withGetter(() -> controller.getInput().getElement().isStereotyped(JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT)));

            // Checkbox bound to the Java no-code flag of the input.
            Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            controller.addController(new ButtonWidgetController(nocodeButton)
                    .withApply( val -> controller.getInput().setJavaNoCode(val))
                    .withGetter(() -> controller.getInput().isJavaNoCode()));

            // Filler
            createRowFiller(section, 8);
            return section;
        }

        /**
         * This builds the type section with accessors for the association end's type and its
         * collection.
         */
        private Composite createTypeSection(final Composite container, JavaStandardAssociationEndPropertyPanelController controller) {
            // The type section is built by a shared UI component
            TypeSectionUi typeSectionUi = new TypeSectionUi(container, new AssocEndTypeAccessor(controller), new AssocEndCollectionAccessor(controller));
            // Registering the type section's controller lets it be driven together with the other
            // widget controllers.
            controller.addController(typeSectionUi.getController());
            return typeSectionUi.getTop();
        }

        /**
         * Create the Visibility row containing radio buttons to define the Java visibility of the Java Standard Association End :
         * <ul>
         * <li>public
         * <li>package
         * <li>protected
         * <li>private
         * </ul>
         * 
         * @param section the widget containing the row
         */
        private void createVisibilityRow(final Composite section, JavaStandardAssociationEndPropertyPanelController controller) {
            // Title
            createRowTitle(section, Messages.getString("JavaPropertyPage.visibility.label"));

            // Public
            Button publicButton = new Button(section, SWT.RADIO);
            publicButton.setText(Messages.getString("JavaPropertyPage.visibility.public.label"));
            publicButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Each visibility radio reads as selected only when the element's visibility equals
            // its own value.
            controller.addController(new ButtonWidgetController(publicButton)
                    .withApply( val -> controller.getInput().getElement().setVisibility(VisibilityMode.PUBLIC))
                    .withGetter(() -> controller.getInput().getElement().getVisibility() == VisibilityMode.PUBLIC));

            // Package
            Button packageButton = new Button(section, SWT.RADIO);
            packageButton.setText(Messages.getString("JavaPropertyPage.visibility.package.label"));
            packageButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            controller.addController(new ButtonWidgetController(packageButton)
                    .withApply(val -> controller.getInput().getElement().setVisibility(VisibilityMode.PACKAGEVISIBILITY))
                    .withGetter(()-> controller.getInput().getElement().getVisibility() == VisibilityMode.PACKAGEVISIBILITY));

            // Protected
            Button protectedButton = new Button(section, SWT.RADIO);
            protectedButton.setText(Messages.getString("JavaPropertyPage.visibility.protected.label"));
            protectedButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            controller.addController(new ButtonWidgetController(protectedButton)
                    .withApply(val -> controller.getInput().getElement().setVisibility(VisibilityMode.PROTECTED))
                    .withGetter(() -> controller.getInput().getElement().getVisibility() == VisibilityMode.PROTECTED));

            // Private
            Button privateButton = new Button(section, SWT.RADIO);
            privateButton.setText(Messages.getString("JavaPropertyPage.visibility.private.label"));
            privateButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            controller.addController(new ButtonWidgetController(privateButton)
                    .withApply( val -> controller.getInput().getElement().setVisibility(VisibilityMode.PRIVATE))
                    .withGetter(() -> controller.getInput().getElement().getVisibility() == VisibilityMode.PRIVATE));


            // Filler
            createRowFiller(section, 2);
        }
    }

    /**
     * This class fills the panel when its input is changed.
     *
     */
    static class Updater {

        /**
         * This is the same Widgets instance that the builder filled in.
         */
        private Widgets widgets;

        /**
         * Used to look up the getter and setter of the input.
         */
        private JavaStandardAssociationEndPropertyPanelController controller;

        /**
         * Construct an Updater.
         * 
         * @param widgets the widgets of the panel
         * @param controller the controller class
         */
        public Updater(Widgets widgets, JavaStandardAssociationEndPropertyPanelController controller) {
            this.widgets = widgets;
            this.controller = controller;
        }

        /**
         * Defines whether the given Java Standard Association End has a multiple cardinality based on its Multiplicity max.
         *
         * @param proxy the Java Standard Association End
         * @return <code>true</code> if the Java Standard Association End has multiple cardinality.
         */
        public boolean isMultipleCard(JavaStandardAssociationEnd proxy) {
            // This defaults to single cardinality; only a parsed maximum above 1 or a parse
            // failure changes it.
            boolean multiple = false;
            try {
                // A maximum that does not parse counts as multiple. For example "1" and "0" give
                // false, "5" gives true, and "*", "" or null all throw NumberFormatException and
                // give true.
                if (Integer.parseInt(proxy.getElement().getMultiplicityMax()) > 1) {

                    multiple = true;
                }
            } catch (NumberFormatException e) {
                // undefined maxCard means multiple
                multiple = true;
            }
            return multiple;
        }


        /**
         * Changes whether the panel is editable.
         *
         * @param onOff whether the panel is editable.
         */
        public void setEditable(boolean onOff) {

            // The widgets bound through addController are not covered here; only the radios and
            // the custom text held in Widgets are.
            this.widgets.noInitButton.setEnabled(onOff);
            this.widgets.autoInitButton.setEnabled(onOff);
            this.widgets.customInitButton.setEnabled(onOff);
            this.widgets.customInitText.setEnabled(onOff);
            this.widgets.noGetterButton.setEnabled(onOff);
            this.widgets.noSetterButton.setEnabled(onOff);
            this.widgets.publicGetterButton.setEnabled(onOff);
            this.widgets.packageGetterButton.setEnabled(onOff);
            this.widgets.protectedGetterButton.setEnabled(onOff);
            this.widgets.privateGetterButton.setEnabled(onOff);
            this.widgets.publicSetterButton.setEnabled(onOff);
            this.widgets.packageSetterButton.setEnabled(onOff);
            this.widgets.protectedSetterButton.setEnabled(onOff);
            this.widgets.privateSetterButton.setEnabled(onOff);
        }

        /**
         * Updates the widget of the panel with the values of the given Java Standard Association End.
         *
         * @param proxy the Java Standard Association End
         */
        public void update(JavaStandardAssociationEnd proxy) {
            // Order matters: cardinality, then initial value, then accessors, then editability
            // last.
            updateCards(proxy);
            updateInitialValue(proxy);
            updateAccessors(proxy);
            // When the element is modifiable, the cardinality and init-mode restrictions are
            // applied again afterwards, so setEditable does not override them.
            setEditable(proxy.getElement().isModifiable());
            if (proxy.getElement().isModifiable()) {
                updateCards(proxy);
                this.widgets.customInitText.setEnabled(this.widgets.customInitButton.getSelection());
            }
        }

        /**
         * This shows the visibility of the existing getter and setter, or None when either is
         * missing.
         */
        public void updateAccessors(JavaStandardAssociationEnd proxy) {
            // Getter
            JavaGetter getter = controller.getGetter(proxy);
            // A missing getter maps to VISIBILITYUNDEFINED, which selects the None button. Each of
            // the five known values selects exactly one radio; any other visibility leaves all
            // five cleared.
            final VisibilityMode gmode = getter != null ? getter.getElement().getVisibility()
                    : VisibilityMode.VISIBILITYUNDEFINED;
            this.widgets.noGetterButton.setSelection(gmode == VisibilityMode.VISIBILITYUNDEFINED);
            this.widgets.publicGetterButton.setSelection(gmode == VisibilityMode.PUBLIC);
            this.widgets.packageGetterButton.setSelection(gmode == VisibilityMode.PACKAGEVISIBILITY);
            this.widgets.protectedGetterButton.setSelection(gmode == VisibilityMode.PROTECTED);
            this.widgets.privateGetterButton.setSelection(gmode == VisibilityMode.PRIVATE);

            // Setter
            JavaSetter setter = controller.getSetter(proxy);
            // This uses the same mapping as the getter: no setter, or an undefined visibility,
            // selects None.
            final VisibilityMode smode = setter != null ? setter.getElement().getVisibility()
                    : VisibilityMode.VISIBILITYUNDEFINED;
            this.widgets.noSetterButton.setSelection(smode == VisibilityMode.VISIBILITYUNDEFINED);
            this.widgets.publicSetterButton.setSelection(smode == VisibilityMode.PUBLIC);
            this.widgets.packageSetterButton.setSelection(smode == VisibilityMode.PACKAGEVISIBILITY);
            this.widgets.protectedSetterButton.setSelection(smode == VisibilityMode.PROTECTED);
            this.widgets.privateSetterButton.setSelection(smode == VisibilityMode.PRIVATE);
        }

        /**
         * Set the possible initialization choices depending on the Java Standard Association End's cardinality.
         *
         * @param proxy the Java Standard Association End
         */
        public void updateCards(JavaStandardAssociationEnd proxy) {
            // An undefined or unparsable maximum counts as multiple, so Auto stays enabled for it.
            final boolean isMultiple = isMultipleCard(proxy);
            // Auto init is only enabled for a multiple cardinality
            this.widgets.autoInitButton.setEnabled(isMultiple);

        }

        /**
         * Fill the Initialization row controls depending on the association end's Initial Value.
         *
         * @param proxy the Java Standard Association End
         */
        public void updateInitialValue(JavaStandardAssociationEnd proxy) {
            // Set the selection of the radio buttons in the "Initial" row
            if (proxy.isJavaNoInitValue()) {
                // setSelection on SWT radios does not send selection events, so these calls do not
                // reach onChangeInitMode.
                this.widgets.noInitButton.setSelection(true);
                this.widgets.autoInitButton.setSelection(false);
                this.widgets.customInitButton.setSelection(false);
            } else if (proxy.getJavaInitValueNote() != null && !proxy.getJavaInitValueNote().isEmpty()) {
                this.widgets.noInitButton.setSelection(false);
                this.widgets.autoInitButton.setSelection(false);
                this.widgets.customInitButton.setSelection(true);
                this.widgets.customInitText.setText(proxy.getJavaInitValueNote());
            } else {
                this.widgets.noInitButton.setSelection(false);
                this.widgets.autoInitButton.setSelection(true);
                this.widgets.customInitButton.setSelection(false);
                // Auto mode clears any leftover custom expression from a previous input.
                this.widgets.customInitText.setText("");
            }
            // The custom text is editable only while Custom is the selected mode.
            this.widgets.customInitText.setEnabled(this.widgets.customInitButton.getSelection());
        }
    }

    /**
     * This class contains all widgets of the Java Standard Association End property panel.
     * 
     */
    static class Widgets {

        /**
         * Radio button used to define "None" automatic initialization.
         */
        Button noInitButton;

        /**
         * Radio button used to define Auto Init initialization.
         */
        Button autoInitButton;

        /**
         * Radio button used to define Custom Init initialization.
         */
        Button customInitButton;

        /**
         * Text field used to define the Init initialization.
         */
        Text customInitText;

        /**
         * Root control of the panel.
         */
        Composite top;

        /**
         * Radio button used to define "None" automatic getter.
         */
        Button noGetterButton;

        /**
         * Radio button used to define "None" automatic setter.
         */
        Button noSetterButton;

        /**
         * Radio button used to define "Public" automatic getter.
         */
        Button publicGetterButton;

        /**
         * Radio button used to define "Package" automatic getter.
         */
        Button packageGetterButton;

        /**
         * Radio button used to define "Protected" automatic getter.
         */
        Button protectedGetterButton;

        /**
         * Radio button used to define "Private" automatic getter.
         */
        Button privateGetterButton;

        /**
         * Radio button used to define "Public" automatic setter.
         */
        Button publicSetterButton;

        /**
         * Radio button used to define "Package" automatic setter.
         */
        Button packageSetterButton;

        /**
         * Radio button used to define "Protected" automatic setter.
         */
        Button protectedSetterButton;

        /**
         * Radio button used to define "Private" automatic setter.
         */
        Button privateSetterButton;
    }
}
