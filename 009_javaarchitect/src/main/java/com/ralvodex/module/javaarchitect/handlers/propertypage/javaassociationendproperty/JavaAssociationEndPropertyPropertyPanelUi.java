/*
 * Builds and refreshes the SWT property panel that edits the Java settings of an association end:
 * name and alias, visibility, modifiers, type, initial value, getter and setter visibility,
 * annotations, Javadoc and code-generation flags. The constructor has Builder create every section
 * under one top composite. Many widgets are bound to the controller through apply/getter
 * controllers, while the initialization and accessor controls are kept in a shared Widgets holder.
 * Updater pushes the proxy's state into those held controls whenever setInput runs, and
 * setEditable enables or disables them. Radio and text callbacks call the controller's onChange
 * methods, and getNoInit, getAutoInit, getCustomInit and getInitExpr expose the live
 * initialization state.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaassociationendproperty;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty;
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
 * UI for the Java properties of an association end property.
 */
@SuppressWarnings("null")
final class JavaAssociationEndPropertyPropertyPanelUi
        extends
            AbstractJavaUI<JavaAssociationEndProperty, JavaAssociationEndPropertyPropertyPanelController> {
    /**
     * Holds the widgets that Builder assigns while building and that Updater and the UI's getters
     * read later. Every field stays null until Builder.create has run the matching section, so no
     * Updater method may run before that. Only the initialization and accessor controls live here;
     * the other inputs are bound through controllers registered with addController.
     */
    static class Widgets {
        // Getter
        Button noGetterButton;
        /**
         * The five getter radios share one section, and updateAccessors sets each of them from one
         * comparison, so for any of the five modes it checks exactly one radio ends up selected.
         */
        Button publicGetterButton;
        Button packageGetterButton;
        Button protectedGetterButton;
        Button privateGetterButton;
        // Setter
        Button noSetterButton;
        Button publicSetterButton;
        Button packageSetterButton;
        Button protectedSetterButton;
        Button privateSetterButton;
        // Initialization
        Button noInitButton;
        Button autoInitButton;
        Button customInitButton;
        /**
         * Holds the custom initial-value expression. It is enabled only while customInitButton is
         * selected, and its text is what getInitExpr returns.
         */
        Text customInitText;

        /**
         * Root composite created by Builder.create. getTop exposes it and dispose tears it down
         * together with every section inside it.
         */
        Composite top;
    }

    /**
     * Widgets updater
     */
    static class Updater {
        /**
         * Same Widgets instance the enclosing UI holds, so the selections written here are what
         * the UI's init getters read back.
         */
        private Widgets widgets;

        /**
         * @param widgets widgets to update. Must not be null!
         */
        public Updater(final Widgets widgets) {
            this.widgets = widgets;
        }

        /**
         * Does the attribute belongs to a multiple cardinality?
         *
         * @param proxy proxy element
         *
         * @return true if the attribute multiplicity is above one
         */
        public boolean isMultipleCard(final JavaAssociationEndProperty proxy) {
            // Example: a maximum of "1" gives false and "5" gives true. A value that is not an
            // integer, such as "*", makes parseInt throw and is treated as multiple, and so is a
            // null maximum, since parseInt(null) also throws NumberFormatException.
            boolean multiple = false;
            try {
                if (Integer.parseInt(proxy.getElement().getMultiplicityMax()) > 1) {
                    multiple = true;
                }
            } catch (final NumberFormatException e) {
                // * is not a number
                multiple = true;
            }
            return multiple;
        }

        /**
         * (De)activate widgets according to given editability
         *
         * @param onOff true to make the widget editable; false to disable edition
         */
        public void setEditable(final boolean onOff) {
            // Covers the fourteen controls held in Widgets and nothing else; controls bound
            // through addController, such as the name, visibility and modifier inputs, are not
            // switched here. Passing true also enables autoInitButton and customInitText, which is
            // why update applies their own rules again afterwards.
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
         * @param proxy the input data to set
         */
        public void update(final JavaAssociationEndProperty proxy) {

            // Cardinality goes first so autoInitButton's enabled state comes from the current
            // multiplicity. updateInitialValue then picks the selected mode, and the accessor
            // radios are set independently of both.
            updateCards(proxy);
            updateInitialValue(proxy);
            updateAccessors(proxy);
            // This runs last, so for every widget it lists, the modifiable flag sets the enabled
            // state; for a modifiable element the cardinality and custom-mode rules are then
            // applied again. Keep this order in mind before moving it.
            final boolean modifiable = proxy.getElement().isModifiable();
            setEditable(modifiable);
            // For a read-only element nothing is re-enabled, so every listed control stays
            // disabled whatever the mode or cardinality.
            if (modifiable) {
                // Example: a modifiable end with maximum "1" ends with autoInitButton disabled,
                // even though setEditable(true) has just enabled it.
                this.widgets.autoInitButton.setEnabled(isMultipleCard(proxy));
                this.widgets.customInitText.setEnabled(this.widgets.customInitButton.getSelection());
            }
        }

        /**
         * Update the Getter and Setter widgets of the UI.
         */
        public void updateAccessors(final JavaAssociationEndProperty proxy) {
            // A null getter visibility means no getter and maps to VISIBILITYUNDEFINED, matching
            // the null that the no-getter radio sends to the controller. A non-null string is
            // looked up with VisibilityMode.valueOf.
            final VisibilityMode gmode = proxy.getJavaGetterVisibility() != null
                    ? VisibilityMode.valueOf(proxy.getJavaGetterVisibility())
                    : VisibilityMode.VISIBILITYUNDEFINED;
            // Each radio gets a boolean comparison rather than only the matching one being set, so
            // the previously selected radio is cleared explicitly. A mode other than these five
            // would leave all five unselected.
            this.widgets.noGetterButton.setSelection(gmode == VisibilityMode.VISIBILITYUNDEFINED);
            this.widgets.publicGetterButton.setSelection(gmode == VisibilityMode.PUBLIC);
            this.widgets.packageGetterButton.setSelection(gmode == VisibilityMode.PACKAGEVISIBILITY);
            this.widgets.protectedGetterButton.setSelection(gmode == VisibilityMode.PROTECTED);
            this.widgets.privateGetterButton.setSelection(gmode == VisibilityMode.PRIVATE);

            // Setter visibility follows the same rule on its own value, so getter and setter may
            // differ, for example a PUBLIC getter with no setter.
            final VisibilityMode smode = proxy.getJavaSetterVisibility() != null
                    ? VisibilityMode.valueOf(proxy.getJavaSetterVisibility())
                    : VisibilityMode.VISIBILITYUNDEFINED;
            this.widgets.noSetterButton.setSelection(smode == VisibilityMode.VISIBILITYUNDEFINED);
            this.widgets.publicSetterButton.setSelection(smode == VisibilityMode.PUBLIC);
            this.widgets.packageSetterButton.setSelection(smode == VisibilityMode.PACKAGEVISIBILITY);
            this.widgets.protectedSetterButton.setSelection(smode == VisibilityMode.PROTECTED);
            this.widgets.privateSetterButton.setSelection(smode == VisibilityMode.PRIVATE);
        }

        /**
         * Enables the automatic initialization button only for a multiple cardinality.
         */
        public void updateCards(final JavaAssociationEndProperty proxy) {
            final boolean isMultiple = isMultipleCard(proxy);
            // Only the enabled state changes here. A selected autoInitButton stays selected even
            // when the end is single-valued.
            this.widgets.autoInitButton.setEnabled(isMultiple);
        }

        /**
         * Update the initial value widgets in the UI.
         * Note: controller's onChangeInitMode() will handle the reverse data assignment.
         */
        public void updateInitialValue(final JavaAssociationEndProperty proxy) {
            // Three-way choice in priority order: the no-init flag first, then a non-null and
            // non-empty init note, otherwise automatic. With the flag set and a note present, the
            // no-init radio wins and the custom text keeps whatever it already showed, since that
            // branch does not touch it. An empty note falls through to automatic.
            if (proxy.isJavaNoInitValue()) {
                // no initialization
                this.widgets.noInitButton.setSelection(true);
                this.widgets.autoInitButton.setSelection(false);
                this.widgets.customInitButton.setSelection(false);
            } else if (proxy.getJavaInitValueNote() != null && !proxy.getJavaInitValueNote().isEmpty()) {
                // custom initialization
                this.widgets.noInitButton.setSelection(false);
                this.widgets.autoInitButton.setSelection(false);
                this.widgets.customInitButton.setSelection(true);
                // The note is copied into the field only in this branch, so the text shows the
                // stored expression whenever custom mode is displayed.
                this.widgets.customInitText.setText(proxy.getJavaInitValueNote());
            } else {
                // automatic initialization
                this.widgets.noInitButton.setSelection(false);
                this.widgets.autoInitButton.setSelection(true);
                this.widgets.customInitButton.setSelection(false);
                // Clearing the text in automatic mode keeps a stale expression from showing in the
                // field.
                this.widgets.customInitText.setText("");
            }
            // Applied after every branch so the text field's enabled state matches the custom
            // radio. For a read-only element, update later overrides it through setEditable.
            this.widgets.customInitText.setEnabled(this.widgets.customInitButton.getSelection());
        }
    }

    /**
     * Creates every section under the container passed in. It registers bound controls with the
     * controller and stores the initialization and accessor controls in its Widgets instance,
     * which create returns. The rows of each section add up to 12 cells, for example the name row
     * with 2 + 5 + 1 + 4, so their columns line up.
     */
    private static class Builder
            extends
                AbstractBuilder {
        /**
         * Shared layout for row titles: a 2-cell, horizontally grabbing, left-aligned cell. Each
         * create() call yields a fresh GridData, so one factory serves every title.
         */
        private static final GridDataFactory ROW_LABEL_GDFACTORY = GridDataFactory.fillDefaults().grab(true, false)
                .span(2, 1).align(SWT.LEFT, SWT.CENTER);

        /**
         * Page controller that receives every registration and onChange call made while building.
         */
        private JavaAssociationEndPropertyPropertyPanelController controller;
        /**
         * Filled field by field by the section methods and returned by create, so one Builder
         * builds one panel.
         */
        private final Widgets widgets;

        public Builder(final Composite container, final JavaAssociationEndPropertyPropertyPanelController c) {
            super(container);
            this.controller = c;
            this.widgets = new Widgets();
        }

        /**
         * Returns only after all sections exist, so by then every Widgets field has been assigned.
         */
        public Widgets create() {

            this.widgets.top = new Composite(this.getContainer(), SWT.NONE);

            // One column, so the sections stack vertically in the order they are created below,
            // and that order is the display order.
            final GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            this.widgets.top.setLayout(gridLayout);

            // gdFactory1 grabs only horizontal space and gdFactory2 grabs both, so leftover height
            // goes to the annotation and Javadoc sections, which hold the multi-line text areas.
            final GridDataFactory gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            final GridDataFactory gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            // Create sections
            this.createPreviewSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            this.createSectionSeparator(this.widgets.top);
            this.createNameSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            this.createSectionSeparator(this.widgets.top);
            this.createTypeSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            this.createSectionSeparator(this.widgets.top);
            this.createInitSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            this.createSectionSeparator(this.widgets.top);
            // Getter and setter sections sit next to each other with no separator between them,
            // forming one accessor block.
            this.createGetterSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            this.createSetterSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());
            this.createSectionSeparator(this.widgets.top);
            this.createAnnotationSection(this.widgets.top, this.controller).setLayoutData(gdFactory2.create());
            this.createDescriptionSection(this.widgets.top, this.controller).setLayoutData(gdFactory2.create());
            this.createStatusSection(this.widgets.top, this.controller).setLayoutData(gdFactory1.create());

            return this.widgets;
        }

        /**
         * Builds a labelled multi-line text bound to the Java annotation note. The label and the
         * text each span 12 cells, a full row.
         */
        private Composite createAnnotationSection(final Composite parent,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            final Composite section = this.createSection(parent);

            final Label annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            annotationsLabel.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL)
                            .indent(0, 10).create());

            final Text javaAnnotText = new Text(section,
                    SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
            javaAnnotText
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1)
                            .align(SWT.FILL, SWT.FILL).create());
            // Apply writes the edited text to the annotation note and the getter reads it back.
            // Both lambdas call c.getInput() when they run, so they act on the input current at
            // that moment, not the one present at build time.
            c.addController(new TextWidgetController(javaAnnotText)
                    .withApply(val -> c.getInput().setJavaAnnotationNote(val))
                    .withGetter(() -> c.getInput().getJavaAnnotationNote()));

            return section;
        }

        /**
         * Same shape as the annotation section, bound to the description note that holds the
         * Javadoc text.
         */
        private Composite createDescriptionSection(final Composite parent,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            final Composite section = this.createSection(parent);

            final Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).indent(0, 10)
                            .create());

            final Text javadocText = new Text(section, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
            javadocText.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL).create());
            c.addController(new TextWidgetController(javadocText).withApply(val -> c.getInput().setDescriptionNote(val))
                    .withGetter(() -> c.getInput().getDescriptionNote()));
            return section;
        }

        /**
         * A row title plus five radios of 2 cells each: 2 + 5 x 2 = 12 cells. Each radio passes
         * one VisibilityMode to onChangeGetterVisibility, and the no-getter radio passes null,
         * which updateAccessors reads back as VISIBILITYUNDEFINED.
         */
        private Composite createGetterSection(final Composite parent,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            // Create the getter UI widgets
            final Composite section = this.createSection(parent);
            this.createRowTitle(section, Messages.getString("JavaPropertyPage.getter.row.label"));

            this.widgets.noGetterButton = new Button(section, SWT.RADIO);
            this.widgets.noGetterButton.setText(Messages.getString("JavaPropertyPage.getter.none.label"));
            this.widgets.noGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.none.tooltip"));
            this.widgets.noGetterButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, true).span(2, 1).align(SWT.FILL, SWT.FILL).create());
            // Only a true value is forwarded. A radio reporting false is ignored, so the
            // controller receives only the newly chosen mode.
            installButtonCallback(this.widgets.noGetterButton, b -> {
                if (b) {
                    c.onChangeGetterVisibility(null);
                }
            });

            this.widgets.publicGetterButton = new Button(section, SWT.RADIO);
            this.widgets.publicGetterButton.setText(Messages.getString("JavaPropertyPage.getter.public.label"));
            this.widgets.publicGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.public.tooltip"));
            this.widgets.publicGetterButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            installButtonCallback(this.widgets.publicGetterButton, b -> {
                if (b) {
                    c.onChangeGetterVisibility(VisibilityMode.PUBLIC);
                }
            });

            this.widgets.packageGetterButton = new Button(section, SWT.RADIO);
            this.widgets.packageGetterButton.setText(Messages.getString("JavaPropertyPage.getter.package.label"));
            this.widgets.packageGetterButton
                    .setToolTipText(Messages.getString("JavaPropertyPage.getter.package.tooltip"));
            this.widgets.packageGetterButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            installButtonCallback(this.widgets.packageGetterButton, b -> {
                if (b) {
                    c.onChangeGetterVisibility(VisibilityMode.PACKAGEVISIBILITY);
                }
            });

            this.widgets.protectedGetterButton = new Button(section, SWT.RADIO);
            this.widgets.protectedGetterButton.setText(Messages.getString("JavaPropertyPage.getter.protected.label"));
            this.widgets.protectedGetterButton
                    .setToolTipText(Messages.getString("JavaPropertyPage.getter.protected.tooltip"));
            this.widgets.protectedGetterButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            installButtonCallback(this.widgets.protectedGetterButton, b -> {
                if (b) {
                    c.onChangeGetterVisibility(VisibilityMode.PROTECTED);
                }
            });

            this.widgets.privateGetterButton = new Button(section, SWT.RADIO);
            this.widgets.privateGetterButton.setText(Messages.getString("JavaPropertyPage.getter.private.label"));
            this.widgets.privateGetterButton
                    .setToolTipText(Messages.getString("JavaPropertyPage.getter.private.tooltip"));
            this.widgets.privateGetterButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            installButtonCallback(this.widgets.privateGetterButton, b -> {
                if (b) {
                    c.onChangeGetterVisibility(VisibilityMode.PRIVATE);
                }
            });

            return section;
        }

        /**
         * Wraps the single initial-value row in its own section so create can place and separate
         * it like the others.
         */
        private Composite createInitSection(final Composite parent,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            final Composite section = this.createSection(parent);
            this.createInitialValueRow(section, c);
            return section;
        }

        /**
         * The title takes 2 cells, the three radios 2 each and the custom text 4: 2 + 6 + 4 = 12
         * cells.
         */
        private void createInitialValueRow(final Composite section,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            this.createRowTitle(section, Messages.getString("JavaPropertyPage.initial.label"));

            this.widgets.noInitButton = new Button(section, SWT.RADIO);
            this.widgets.noInitButton.setText(Messages.getString("JavaPropertyPage.noinit.label"));
            this.widgets.noInitButton.setToolTipText(Messages.getString("JavaPropertyPage.noinit.tooltip"));
            this.widgets.noInitButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            // The controller gets no argument here, so the chosen mode has to be read from the
            // widgets, which getNoInit, getAutoInit, getCustomInit and getInitExpr expose.
            installButtonCallback(this.widgets.noInitButton, b -> {
                if (b) {
                    c.onChangeInitMode();
                }
            });

            this.widgets.autoInitButton = new Button(section, SWT.RADIO);
            this.widgets.autoInitButton.setText(Messages.getString("JavaPropertyPage.autoinit.label"));
            this.widgets.autoInitButton.setToolTipText(Messages.getString("JavaPropertyPage.autoinit.tooltip"));
            this.widgets.autoInitButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            installButtonCallback(this.widgets.autoInitButton, b -> {
                if (b) {
                    c.onChangeInitMode();
                }
            });

            this.widgets.customInitButton = new Button(section, SWT.RADIO);
            this.widgets.customInitButton.setText(Messages.getString("JavaPropertyPage.custominit.label"));
            this.widgets.customInitButton.setToolTipText(Messages.getString("JavaPropertyPage.custominit.tooltip"));
            this.widgets.customInitButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            installButtonCallback(this.widgets.customInitButton, b -> {
                if (b) {
                    c.onChangeInitMode();
                }
            });

            this.widgets.customInitText = new Text(section, SWT.BORDER);
            this.widgets.customInitText.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, true).span(4, 1).align(SWT.FILL, SWT.FILL).create());
            this.widgets.customInitText.setToolTipText(Messages.getString("JavaPropertyPage.custominit.tooltip"));
            // Every text change also calls onChangeInitMode. The typed value s is not passed, so
            // the expression is likewise read through getInitExpr.
            installTextCallback(this.widgets.customInitText, s -> c.onChangeInitMode());

        }

        /**
         * The title takes 2 cells, the four checkboxes 2 each and the filler 2, for 12 cells.
         * These bindings are registered with the controller, not stored in Widgets, so
         * Updater.setEditable does not reach them.
         */
        private void createModifiersRow(final Composite section,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            this.createRowTitle(section, Messages.getString("JavaPropertyPage.modifiers.label"));

            final Button staticButton = new Button(section, SWT.CHECK);
            staticButton.setText(Messages.getString("JavaPropertyPage.modifier.static.label"));
            staticButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            // The static checkbox is bound to the model element's isClass flag, while final,
            // volatile and transient are Java properties read and written on the proxy.
            c.addController(new ButtonWidgetController(staticButton)
                    .withApply(val -> c.getInput().getElement().setIsClass(val))
                    .withGetter(() -> c.getInput().getElement().isIsClass()));

            final Button finalButton = new Button(section, SWT.CHECK);
            finalButton.setText(Messages.getString("JavaPropertyPage.modifier.final.label"));
            finalButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            c.addController(new ButtonWidgetController(finalButton).withApply(val -> c.getInput().setJavaFinal(val))
                    .withGetter(() -> c.getInput().isJavaFinal()));

            final Button volatileButton = new Button(section, SWT.CHECK);
            volatileButton.setText(Messages.getString("JavaPropertyPage.modifier.volatile.label"));
            volatileButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            c.addController(new ButtonWidgetController(volatileButton)
                    .withApply(val -> c.getInput().setJavaVolatile(val))
                    .withGetter(() -> c.getInput().isJavaVolatile()));

            final Button transientButton = new Button(section, SWT.CHECK);
            transientButton.setText(Messages.getString("JavaPropertyPage.modifier.transient.label"));
            transientButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            c.addController(new ButtonWidgetController(transientButton)
                    .withApply(val -> c.getInput().setJavaTransient(val))
                    .withGetter(() -> c.getInput().isJavaTransient()));

            this.createRowFiller(section, 2);
        }

        /**
         * The title takes 2 cells, the name text 5, the alias checkbox 1 and the alias text 4, for
         * 12 cells.
         */
        private void createNameRow(final Composite section, final JavaAssociationEndPropertyPropertyPanelController c) {
            this.createRowTitle(section, Messages.getString("JavaPropertyPage.name.text.label"));

            final Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(5, 1).create());
            // Edits the model element's own name. The validator gets a supplier for the current
            // Java name, which is evaluated each time the supplier is called.
            c.addController(new TextWidgetController(nameText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().getElement().setName(val))
                    .withGetter(() -> c.getInput().getElement().getName())
                    .withValidator(new NameFieldValidator(() -> c.getInput().getJavaName())));

            final Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            javaAliasCheckBox.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(1, 1).align(SWT.RIGHT, SWT.CENTER).create());
            // Checking the box copies the element's current name into the Java name, and
            // unchecking sets the Java name to null. The box reads as checked exactly when the
            // Java name is non-null. Example: with the name "items", checking gives the Java name
            // "items", which can then be edited in the alias text.
            c.addController(new ButtonWidgetController(javaAliasCheckBox)
                    .withApply(val -> c.getInput()
                            .setJavaName(val ? c.getInput().getElement().getName() : null))
                    .withGetter(() -> c.getInput().getJavaName() != null));

            final Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            // Writes the alias directly to the Java name. Its withVisibleWhen predicate is the
            // same non-null test the checkbox getter uses, so the box and this field follow one
            // value.
            c.addController(new TextWidgetController(javaAliasText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().setJavaName(val))
                    .withGetter(() -> c.getInput().getJavaName())
                    .withValidator(JavaIdentifierValidator.JAVAALIAS_VALIDATOR)
                    .withVisibleWhen(() -> c.getInput().getJavaName() != null));
        }

        /**
         * Groups the name, visibility and modifier rows into one section. Each row adds up to 12
         * cells, so the three rows line up.
         */
        private Composite createNameSection(final Composite parent,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            // Create the name, alias, visibility and modifiers UI widgets
            final Composite section = this.createSection(parent);
            this.createNameRow(section, c);
            this.createVisibilityRow(section, c);
            this.createModifiersRow(section, c);
            return section;
        }

        /**
         * One 12-cell label in the preview font. It starts with the default preview message and is
         * registered with c through WidgetControllers.previewLabelController.
         */
        private Composite createPreviewSection(final Composite parent,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            final Composite section = this.createSection(parent);

            final Label preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            preview.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER).indent(0, 4)
                            .create());
            preview.setFont(this.getPreviewFont());
            c.addController(WidgetControllers.previewLabelController(preview, c));

            return section;
        }

        /**
         * Adds the 2-cell title at the start of a row, which is why the other cells of every row
         * total 10. The callers here do not use the returned label.
         */
        private Label createRowTitle(final Composite section, final String label) {
            final Label title = new Label(section, SWT.NONE);
            title.setText(label);
            title.setLayoutData(ROW_LABEL_GDFACTORY.create());
            return title;
        }

        /**
         * Mirror of createGetterSection for the setter: the same 12-cell layout, with each radio
         * passing its mode, or null for none, to onChangeSetterVisibility.
         */
        private Composite createSetterSection(final Composite parent,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            // Create the setter UI widgets
            final Composite section = this.createSection(parent);
            this.createRowTitle(section, Messages.getString("JavaPropertyPage.setter.row.label"));

            this.widgets.noSetterButton = new Button(section, SWT.RADIO);
            this.widgets.noSetterButton.setText(Messages.getString("JavaPropertyPage.setter.none.label"));
            this.widgets.noSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.none.tooltip"));
            this.widgets.noSetterButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, true).span(2, 1).align(SWT.FILL, SWT.FILL).create());
            // As for the getters, false values are dropped, so only the selected radio reports.
            installButtonCallback(this.widgets.noSetterButton, b -> {
                if (b) {
                    c.onChangeSetterVisibility(null);
                }
            });

            this.widgets.publicSetterButton = new Button(section, SWT.RADIO);
            this.widgets.publicSetterButton.setText(Messages.getString("JavaPropertyPage.setter.public.label"));
            this.widgets.publicSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.public.tooltip"));
            this.widgets.publicSetterButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            installButtonCallback(this.widgets.publicSetterButton, b -> {
                if (b) {
                    c.onChangeSetterVisibility(VisibilityMode.PUBLIC);
                }
            });

            this.widgets.packageSetterButton = new Button(section, SWT.RADIO);
            this.widgets.packageSetterButton.setText(Messages.getString("JavaPropertyPage.setter.package.label"));
            this.widgets.packageSetterButton
                    .setToolTipText(Messages.getString("JavaPropertyPage.setter.package.tooltip"));
            this.widgets.packageSetterButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            installButtonCallback(this.widgets.packageSetterButton, b -> {
                if (b) {
                    c.onChangeSetterVisibility(VisibilityMode.PACKAGEVISIBILITY);
                }
            });

            this.widgets.protectedSetterButton = new Button(section, SWT.RADIO);
            this.widgets.protectedSetterButton.setText(Messages.getString("JavaPropertyPage.setter.protected.label"));
            this.widgets.protectedSetterButton
                    .setToolTipText(Messages.getString("JavaPropertyPage.setter.protected.tooltip"));
            this.widgets.protectedSetterButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            installButtonCallback(this.widgets.protectedSetterButton, b -> {
                if (b) {
                    c.onChangeSetterVisibility(VisibilityMode.PROTECTED);
                }
            });

            this.widgets.privateSetterButton = new Button(section, SWT.RADIO);
            this.widgets.privateSetterButton.setText(Messages.getString("JavaPropertyPage.setter.private.label"));
            this.widgets.privateSetterButton
                    .setToolTipText(Messages.getString("JavaPropertyPage.setter.private.tooltip"));
            this.widgets.privateSetterButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            installButtonCallback(this.widgets.privateSetterButton, b -> {
                if (b) {
                    c.onChangeSetterVisibility(VisibilityMode.PRIVATE);
                }
            });

            return section;
        }

        /**
         * Two 2-cell checkboxes and an 8-cell filler: 2 + 2 + 8 = 12.
         */
        private Composite createStatusSection(final Composite parent,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            final Composite section = this.createSection(parent);

            final Button javaProperty = new Button(section, SWT.CHECK);
            javaProperty.setText(Messages.getString("JavaPropertyPage.javaProperty.button.label"));
            javaProperty.setToolTipText(Messages.getString("JavaPropertyPage.javaProperty.button.tooltip"));
            javaProperty.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            // The Java-property box is read from whether the element carries the module's
            // stereotype. Its apply goes through c.onSetJavaProperty rather than a proxy setter,
            // so how that state changes is left to the controller.
            c.addController(new ButtonWidgetController(javaProperty)
                    .withApply(val -> c.onSetJavaProperty(val))
                    .withGetter(() -> c.getInput().getElement()
                            .isStereotyped(JavaAssociationEndProperty.MdaTypes.STEREOTYPE_ELT)));

            final Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            // The no-code flag is a plain proxy property, read and written through the current
            // input.
            c.addController(new ButtonWidgetController(nocodeButton)
                    .withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));

            this.createRowFiller(section, 8);
            return section;
        }

        /**
         * TypeSectionUi builds its own widgets inside parent and brings its own controller, which
         * is registered with c like the other bindings. Both accessors get c so they reach the
         * current input. The section's top is returned so create can set its layout data.
         */
        private Composite createTypeSection(final Composite parent,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            final TypeSectionUi typeSectionUi = new TypeSectionUi(parent, new AssocEndPropertyTypeAccessor(c),
                    new AssocEndPropertyCollectionAccessor(c));
            c.addController(typeSectionUi.getController());
            return typeSectionUi.getTop();
        }

        /**
         * The title takes 2 cells, the four radios 2 each and the filler 2, for 12 cells. Each
         * getter is true only when the element's visibility equals that radio's mode, so at most
         * one of them reads as selected.
         */
        private void createVisibilityRow(final Composite section,
                final JavaAssociationEndPropertyPropertyPanelController c) {
            this.createRowTitle(section, Messages.getString("JavaPropertyPage.visibility.label"));

            final Button publicButton = new Button(section, SWT.RADIO);
            publicButton.setText(Messages.getString("JavaPropertyPage.visibility.public.label"));
            publicButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            // Apply writes this button's fixed mode without looking at val.
            c.addController(new ButtonWidgetController(publicButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PUBLIC))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PUBLIC));

            final Button packageButton = new Button(section, SWT.RADIO);
            packageButton.setText(Messages.getString("JavaPropertyPage.visibility.package.label"));
            packageButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            c.addController(new ButtonWidgetController(packageButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PACKAGEVISIBILITY))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PACKAGEVISIBILITY));

            final Button protectedButton = new Button(section, SWT.RADIO);
            protectedButton.setText(Messages.getString("JavaPropertyPage.visibility.protected.label"));
            protectedButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            c.addController(new ButtonWidgetController(protectedButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PROTECTED))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PROTECTED));

            final Button privateButton = new Button(section, SWT.RADIO);
            privateButton.setText(Messages.getString("JavaPropertyPage.visibility.private.label"));
            privateButton.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER)
                            .create());
            c.addController(new ButtonWidgetController(privateButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PRIVATE))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PRIVATE));

            this.createRowFiller(section, 2);
        }
    }

    /**
     * Created in the constructor after the widgets exist. setInput and setEditable both delegate
     * to it.
     */
    private Updater updater;

    /**
     * The empty instance from this initializer is replaced by the one that Builder.create returns.
     */
    private Widgets widgets = new Widgets();

    @Override
    public void dispose() {
        // Disposing the top composite also disposes its child widgets, as SWT does for composites,
        // so every section goes with it.
        this.widgets.top.dispose();
    }

    /**
     * @return true if the automatic initialization button is selected
     */
    public boolean getAutoInit() {
        // Reads the live radio state, not the proxy.
        return this.widgets.autoInitButton.getSelection();
    }

    /**
     * @return true if the custom initialization button is selected
     */
    public boolean getCustomInit() {
        return this.widgets.customInitButton.getSelection();
    }

    /**
     * @return the initialization expression
     */
    public String getInitExpr() {
        // Returns the field's text even when custom mode is not selected. In automatic mode,
        // update has set it to an empty string.
        return this.widgets.customInitText.getText();
    }

    /**
     * @return true if the no initialization button is selected
     */
    public boolean getNoInit() {
        return this.widgets.noInitButton.getSelection();
    }

    @Override
    public Composite getTop() {
        return this.widgets.top;
    }

    public Updater getUpdater() {
        return this.updater;
    }

    @Override
    public void setEditable(final boolean onOff) {
        // Delegates to Updater, so only the controls held in Widgets change state.
        this.updater.setEditable(onOff);
    }

    @Override
    public void setInput(final JavaAssociationEndProperty proxy) {
        // Refreshes selections, texts and enabled states of the Widgets-held controls for the new
        // proxy. The controller-bound widgets are not covered here.
        this.updater.update(proxy);
    }

    /**
     * Create the property page user interface into the given parent composite.
     *
     * @param parent a composite in which to create the page
     * @param controller the page controller
     */
    JavaAssociationEndPropertyPropertyPanelUi(
            final Composite parent,
            final JavaAssociationEndPropertyPropertyPanelController controller) {
        // this.controller, read on the next line, is not declared in this class. The superclass
        // receives the controller here.
        super(controller);

        final Builder builder = new Builder(parent, this.controller);
        this.widgets = builder.create();
        // Updater is built after create returns so it wraps the filled Widgets instance rather
        // than the empty one from the field initializer.
        this.updater = new Updater(this.widgets);
    }
}
