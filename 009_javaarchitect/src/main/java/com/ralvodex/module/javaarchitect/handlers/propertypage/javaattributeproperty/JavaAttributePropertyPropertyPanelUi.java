/*
 * Builds and refreshes the SWT panel that edits a Java attribute property: name, visibility,
 * modifiers, type, initial value, getter and setter visibility, annotations, javadoc and status
 * flags. The Builder lays the sections out top to bottom and registers widget controllers with the
 * panel controller; each controller reads from and writes to the controller's current input
 * through getter and apply lambdas. The radio buttons for initial value and accessors instead call
 * controller methods directly, and are kept in the Widgets holder so the Updater can reselect and
 * enable them from the input on each setInput. The Updater's multiple-cardinality flag links
 * updateCards to setEditable.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaattributeproperty;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty;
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
 * {@link JavaAttributePropertyPropertyPanel} UI implementation.
 */
final class JavaAttributePropertyPropertyPanelUi extends AbstractJavaUI<JavaAttributeProperty, JavaAttributePropertyPropertyPanelController> {

    /**
     * Widgets builder.
     */
    private static class Builder extends AbstractBuilder {
        /**
         * Preferred grid data factory for a row title.
         */
        private static final GridDataFactory ROW_LABEL_GDFACTORY = GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                .align(SWT.LEFT, SWT.CENTER);

        /**
         * Field controller
         */
        private JavaAttributePropertyPropertyPanelController controller;

        /**
         * Widgets created by the builder
         */
        private final Widgets widgets;

        /**
         * Constructor.
         * 
         * @param container the parent composite
         * @param c the attribute controller.
         */
        public Builder(Composite container, JavaAttributePropertyPropertyPanelController c) {
            // The container is kept by the base builder and read back through getContainer() when
            // create() makes the top composite.
            super(container);
            this.controller = c;
            // A fresh holder is filled field by field as the section methods run, and create()
            // returns this same instance.
            this.widgets = new Widgets();
        }

        /**
         * Creation order is display order, because the top composite uses a one-column grid. Each
         * call adds new children to the container and overwrites the holder's fields, so create()
         * is meant to run once per builder. The getter and setter sections have no separator
         * between them, so they read as one group.
         */
        public Widgets create() {
            this.widgets.top = new Composite(this.getContainer(), SWT.NONE);

            // One column stacks every section and separator vertically. The spacing of 2 keeps
            // rows tight, and the labels' own indents add the larger gaps.
            GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            widgets.top.setLayout(gridLayout);

            // gdFactory1 grabs only horizontal space. gdFactory2 also grabs vertical space, so the
            // annotation and javadoc sections share any extra height.
            GridDataFactory gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            GridDataFactory gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            // Layout data is set on the composite each section method returns; separators are left
            // with whatever the base builder gives them.
            createPreviewSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            createNameSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            // The type section's composite is built by TypeSectionUi directly in the top
            // composite, so this layout data applies to its own top.
            createTypeSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            createInitSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            createGetterSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSetterSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            // The annotation and javadoc sections are the only ones created with gdFactory2, so
            // their multi-line texts stretch when the panel grows taller.
            createAnnotationSection(widgets.top, controller).setLayoutData(gdFactory2.create());
            createDescriptionSection(widgets.top, controller).setLayoutData(gdFactory2.create());
            // The status section is added last, so its check boxes sit at the bottom under the two
            // stretching text areas.
            createStatusSection(widgets.top, controller).setLayoutData(gdFactory1.create());

            return widgets;
        }

        /**
         * Create the annotations section.
         * 
         * @param parent parent composite
         * @param c the field controller
         * @return the created composite
         */
        private Composite createAnnotationSection(Composite parent, JavaAttributePropertyPropertyPanelController c) {
            // The label and text span 12 columns of the section grid so each takes a full row by
            // itself. indent(0, 10) adds a vertical gap above the label.
            final Composite section = createSection(parent);

            // Annotations
            final Label annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            annotationsLabel
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).indent(0, 10).create());

            // The text is multi-line, wraps and scrolls vertically, so long annotation notes stay
            // inside the section.
            Text javaAnnotText = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            javaAnnotText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL).create());

            // The getter supplies the text to show and the apply lambda stores the edited text as
            // the annotation note. Both call c.getInput() each time they run, so they act on
            // whatever input the controller holds then, not on the one present when the panel was
            // built.
            c.addController(new TextWidgetController(javaAnnotText).withApply(val -> c.getInput().setJavaAnnotationNote(val))
                    .withGetter(() -> c.getInput().getJavaAnnotationNote()));

            return section;
        }

        /**
         * Create the description section.
         * 
         * @param parent parent composite
         * @param c the field controller
         * @return the created composite
         */
        private Composite createDescriptionSection(Composite parent, JavaAttributePropertyPropertyPanelController c) {
            // Built like the annotation section: a full-width title with a 10 pixel top indent,
            // then a text area that stretches in both directions.
            final Composite section = createSection(parent);
            // description
            final Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).indent(0, 10).create());

            Text javadocText = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            javadocText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL).create());

            // The javadoc text is bound to the input's description note. Reads and writes go
            // through c.getInput() at call time.
            c.addController(new TextWidgetController(javadocText).withApply(val -> c.getInput().setDescriptionNote(val))
                    .withGetter(() -> c.getInput().getDescriptionNote()));

            return section;
        }

        /**
         * Create the getter accessor section.
         * 
         * @param parent parent composite
         * @param c the field controller
         * @return the created composite
         */
        private Composite createGetterSection(Composite parent, JavaAttributePropertyPropertyPanelController c) {
            // The getter radios live in their own section composite. SWT makes radio buttons
            // mutually exclusive only among siblings, so this group is separate from the setter
            // group and from the visibility radios.
            final Composite section = createSection(parent);

            // The shared row-title factory gives the title a 2-column span, left aligned and
            // vertically centred.
            createRowTitle(section, Messages.getString("JavaPropertyPage.getter.row.label"));

            // "None" stands for no getter. It sends null to the controller, and the Updater
            // selects it when the stored getter visibility is null.
            widgets.noGetterButton = new Button(section, SWT.RADIO);
            widgets.noGetterButton.setText(Messages.getString("JavaPropertyPage.getter.none.label"));
            widgets.noGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.none.tooltip"));
            // Unlike the other accessor radios, this button grabs and fills both directions.
            widgets.noGetterButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(2, 1).align(SWT.FILL, SWT.FILL).create());
            // The guard reacts only when b is true. If the callback also fires for the radio
            // losing its selection, the deselected button is not reported, and only the newly
            // chosen mode reaches the controller.
            installButtonCallback(widgets.noGetterButton, b -> {
                if (b)
                    c.onChangeGetterVisibility(null);
            });

            widgets.publicGetterButton = new Button(section, SWT.RADIO);
            widgets.publicGetterButton.setText(Messages.getString("JavaPropertyPage.getter.public.label"));
            widgets.publicGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.public.tooltip"));
            widgets.publicGetterButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Reports VisibilityMode.PUBLIC. The Updater reselects this button when the stored
            // getter visibility string converts to PUBLIC.
            installButtonCallback(widgets.publicGetterButton, b -> {
                if (b)
                    c.onChangeGetterVisibility(VisibilityMode.PUBLIC);
            });

            widgets.packageGetterButton = new Button(section, SWT.RADIO);
            widgets.packageGetterButton.setText(Messages.getString("JavaPropertyPage.getter.package.label"));
            widgets.packageGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.package.tooltip"));
            widgets.packageGetterButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Package visibility is sent as VisibilityMode.PACKAGEVISIBILITY, the constant the
            // Updater compares against when reselecting.
            installButtonCallback(widgets.packageGetterButton, b -> {
                if (b)
                    c.onChangeGetterVisibility(VisibilityMode.PACKAGEVISIBILITY);
            });

            widgets.protectedGetterButton = new Button(section, SWT.RADIO);
            widgets.protectedGetterButton.setText(Messages.getString("JavaPropertyPage.getter.protected.label"));
            widgets.protectedGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.protected.tooltip"));
            widgets.protectedGetterButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Same pattern as the other getter radios, with PROTECTED as the reported mode.
            installButtonCallback(widgets.protectedGetterButton, b -> {
                if (b)
                    c.onChangeGetterVisibility(VisibilityMode.PROTECTED);
            });

            widgets.privateGetterButton = new Button(section, SWT.RADIO);
            widgets.privateGetterButton.setText(Messages.getString("JavaPropertyPage.getter.private.label"));
            widgets.privateGetterButton.setToolTipText(Messages.getString("JavaPropertyPage.getter.private.tooltip"));
            widgets.privateGetterButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // The last getter option reports PRIVATE, which completes the five choices the Updater
            // selects among.
            installButtonCallback(widgets.privateGetterButton, b -> {
                if (b)
                    c.onChangeGetterVisibility(VisibilityMode.PRIVATE);
            });

            return section;
        }

        /**
         * Create the initialization section.
         * 
         * @param parent parent composite
         * @param c the field controller
         * @return the created composite
         */
        private Composite createInitSection(Composite parent, JavaAttributePropertyPropertyPanelController c) {
            // The initialization section holds only the initial-value row.
            final Composite section = createSection(parent);

            // Initial value row
            createInitialValueRow(section, c);

            return section;
        }

        /**
         * Create the initial value row.
         * 
         * @param section parent composite
         * @param c the field controller
         */
        private void createInitialValueRow(Composite section, JavaAttributePropertyPropertyPanelController c) {
            // Initial value
            createRowTitle(section, Messages.getString("JavaPropertyPage.initial.label"));

            // None of the three init radios passes a mode to onChangeInitMode. The selected state
            // and the custom expression are exposed through getNoInit, getAutoInit, getCustomInit
            // and getInitExpr at the end of this class.
            widgets.noInitButton = new Button(section, SWT.RADIO);
            widgets.noInitButton.setText(Messages.getString("JavaPropertyPage.noinit.label"));
            widgets.noInitButton.setToolTipText(Messages.getString("JavaPropertyPage.noinit.tooltip"));
            widgets.noInitButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(widgets.noInitButton, b -> {
                if (b)
                    c.onChangeInitMode();
            });

            // The Updater enables this choice only when the attribute's maximum multiplicity
            // counts as multiple and the element can be modified.
            widgets.autoInitButton = new Button(section, SWT.RADIO);
            widgets.autoInitButton.setText(Messages.getString("JavaPropertyPage.autoinit.label"));
            widgets.autoInitButton.setToolTipText(Messages.getString("JavaPropertyPage.autoinit.tooltip"));
            widgets.autoInitButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(widgets.autoInitButton, b -> {
                if (b)
                    c.onChangeInitMode();
            });

            // Selecting "custom" is what lets the Updater enable the expression text next to it.
            widgets.customInitButton = new Button(section, SWT.RADIO);
            widgets.customInitButton.setText(Messages.getString("JavaPropertyPage.custominit.label"));
            widgets.customInitButton.setToolTipText(Messages.getString("JavaPropertyPage.custominit.tooltip"));
            widgets.customInitButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(widgets.customInitButton, b -> {
                if (b)
                    c.onChangeInitMode();
            });

            // The expression text spans 4 columns and grabs space so it fills the rest of the row.
            // Its enablement follows the custom radio.
            widgets.customInitText = new Text(section, SWT.BORDER);
            widgets.customInitText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(4, 1).align(SWT.FILL, SWT.FILL).create());
            widgets.customInitText.setToolTipText(Messages.getString("JavaPropertyPage.custominit.tooltip"));
            // Every edit of the expression also calls onChangeInitMode, so typing is reported the
            // same way as switching modes.
            installTextCallback(widgets.customInitText, s -> c.onChangeInitMode());
        }

        /**
         * Create the modifiers row.
         * 
         * @param section parent composite
         * @param c the field controller
         */
        private void createModifiersRow(Composite section, JavaAttributePropertyPropertyPanelController c) {
            // Modifiers
            createRowTitle(section, Messages.getString("JavaPropertyPage.modifiers.label"));

            // Modifier check boxes are bound controllers, not callbacks. Each getter shows the
            // stored flag and each apply writes the box state back.
            Button staticButton = new Button(section, SWT.CHECK);
            staticButton.setText(Messages.getString("JavaPropertyPage.modifier.static.label"));
            staticButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // The static check box is stored as the model element's isClass flag, not as a
            // property on the Java proxy.
            c.addController(new ButtonWidgetController(staticButton).withApply(val -> c.getInput().getElement().setIsClass(val))
                    .withGetter(() -> c.getInput().getElement().isIsClass()));

            Button finalButton = new Button(section, SWT.CHECK);
            finalButton.setText(Messages.getString("JavaPropertyPage.modifier.final.label"));
            finalButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // final, and the volatile and transient boxes below, are stored on the Java proxy
            // itself through its setJava* methods.
            c.addController(
                    new ButtonWidgetController(finalButton).withApply(val -> c.getInput().setJavaFinal(val)).withGetter(() -> c.getInput().isJavaFinal()));

            Button volatileButton = new Button(section, SWT.CHECK);
            volatileButton.setText(Messages.getString("JavaPropertyPage.modifier.volatile.label"));
            volatileButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(volatileButton).withApply(val -> c.getInput().setJavaVolatile(val))
                    .withGetter(() -> c.getInput().isJavaVolatile()));

            Button transientButton = new Button(section, SWT.CHECK);
            transientButton.setText(Messages.getString("JavaPropertyPage.modifier.transient.label"));
            transientButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Transient is the last of the four modifiers; the 2-column filler after it keeps this
            // row aligned with the visibility row above.
            c.addController(new ButtonWidgetController(transientButton).withApply(val -> c.getInput().setJavaTransient(val))
                    .withGetter(() -> c.getInput().isJavaTransient()));

            // filler to force alignment
            createRowFiller(section, 2);
        }

        /**
         * Create the name row.
         * 
         * @param section parent composite
         * @param c the field controller
         */
        private void createNameRow(Composite section, JavaAttributePropertyPropertyPanelController c) {
            // Name
            createRowTitle(section, Messages.getString("JavaPropertyPage.name.text.label"));
            // The name text spans 5 columns, so the alias check box and alias text can follow on
            // the same row.
            Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(5, 1).create());
            // The model name is read from and written to the element. Empty-to-null conversion is
            // turned off for this field. The validator gets a supplier of the proxy's Java name,
            // so it sees the alias current when validation runs.
            c.addController(new TextWidgetController(nameText).withConvertEmptyToNull(false).withApply(val -> c.getInput().getElement().setName(val))
                    .withGetter(() -> c.getInput().getElement().getName()).withValidator(new NameFieldValidator(() -> c.getInput().getJavaName())));

            // Java Alias check button
            Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            // TRAIL alignment pushes the alias check box against the alias text that follows it.
            javaAliasCheckBox.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(1, 1).align(SWT.TRAIL, SWT.CENTER).create());

            // Checking the box seeds the alias with the current model name, and unchecking sets it
            // to null. The box shows checked whenever the alias is non-null. Example: for an
            // element named "count", checking stores alias "count" and unchecking clears it, which
            // also hides the alias text.
            c.addController(new ButtonWidgetController(javaAliasCheckBox)
                    .withApply(val -> c.getInput().setJavaName(val.booleanValue() ? c.getInput().getElement().getName() : null))
                    .withGetter(() -> c.getInput().getJavaName() != null));

            // Java Alias text
            Text javaAliasText = new Text(section, SWT.BORDER);
            // The alias text shares its tooltip key with no other widget here, so the check box
            // and the text explain themselves separately.
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            // The alias text writes the Java name directly and is checked by JAVAALIAS_VALIDATOR.
            // withVisibleWhen hides it whenever the alias is null, which is the unchecked state of
            // the box.
            c.addController(new TextWidgetController(javaAliasText).withConvertEmptyToNull(false).withApply(val -> c.getInput().setJavaName(val))
                    .withGetter(() -> c.getInput().getJavaName()).withValidator(JavaIdentifierValidator.JAVAALIAS_VALIDATOR)
                    .withVisibleWhen(() -> c.getInput().getJavaName() != null));
        }

        /**
         * Create the name section.
         * 
         * @param parent parent composite
         * @param c the field controller
         * @return the created composite
         */
        private Composite createNameSection(Composite parent, JavaAttributePropertyPropertyPanelController c) {
            // The three rows share one section composite, so the visibility radios form one radio
            // group. Nothing else in this section is a radio button.
            final Composite section = createSection(parent);
            // Name row
            createNameRow(section, c);
            // Visibility row
            createVisibilityRow(section, c);
            // Java modifiers row
            createModifiersRow(section, c);

            return section;
        }

        /**
         * Create the preview section.
         * 
         * @param parent parent composite
         * @param c the field controller
         * @return the created composite
         */
        private Composite createPreviewSection(Composite parent, JavaAttributePropertyPropertyPanelController c) {
            // The preview label starts with a default message and uses the base builder's preview
            // font. Its content is then driven by the controller built by WidgetControllers, which
            // is registered with c like the other bound controllers.
            final Composite section = createSection(parent);
            final Label preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            preview.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER).indent(0, 4).create());
            preview.setFont(getPreviewFont());

            c.addController(WidgetControllers.previewLabelController(preview, c));

            return section;
        }

        /**
         * Create the title part of a row, with a label and its associated data layout.
         * 
         * @param section the row parent.
         * @param label the label
         * @return the created label
         */
        private Label createRowTitle(Composite section, String label) {
            // ROW_LABEL_GDFACTORY is shared, but create() returns a new GridData on each call.
            // That matters because one GridData must not be attached to two controls.
            final Label title = new Label(section, SWT.NONE);
            title.setText(label);
            title.setLayoutData(ROW_LABEL_GDFACTORY.create());
            return title;
        }

        /**
         * Create the setter accessor section.
         * 
         * @param parent parent composite
         * @param c the field controller
         * @return the created composite
         */
        private Composite createSetterSection(Composite parent, JavaAttributePropertyPropertyPanelController c) {
            // The setter radios get their own section composite, so their radio group is
            // independent of the getter group in the previous section.
            final Composite section = createSection(parent);

            createRowTitle(section, Messages.getString("JavaPropertyPage.setter.row.label"));

            // "None" reports null, meaning no setter. As with the getter, the Updater selects it
            // when the stored setter visibility is null.
            widgets.noSetterButton = new Button(section, SWT.RADIO);
            widgets.noSetterButton.setText(Messages.getString("JavaPropertyPage.setter.none.label"));
            widgets.noSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.none.tooltip"));
            widgets.noSetterButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(2, 1).align(SWT.FILL, SWT.FILL).create());
            // Only the button becoming selected (b true) reports to onChangeSetterVisibility.
            installButtonCallback(widgets.noSetterButton, b -> {
                if (b)
                    c.onChangeSetterVisibility(null);
            });

            widgets.publicSetterButton = new Button(section, SWT.RADIO);
            widgets.publicSetterButton.setText(Messages.getString("JavaPropertyPage.setter.public.label"));
            widgets.publicSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.public.tooltip"));
            widgets.publicSetterButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // The remaining setter radios each report one fixed VisibilityMode, mirroring the
            // getter section.
            installButtonCallback(widgets.publicSetterButton, b -> {
                if (b)
                    c.onChangeSetterVisibility(VisibilityMode.PUBLIC);
            });

            widgets.packageSetterButton = new Button(section, SWT.RADIO);
            widgets.packageSetterButton.setText(Messages.getString("JavaPropertyPage.setter.package.label"));
            widgets.packageSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.package.tooltip"));
            widgets.packageSetterButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(widgets.packageSetterButton, b -> {
                if (b)
                    c.onChangeSetterVisibility(VisibilityMode.PACKAGEVISIBILITY);
            });

            widgets.protectedSetterButton = new Button(section, SWT.RADIO);
            widgets.protectedSetterButton.setText(Messages.getString("JavaPropertyPage.setter.protected.label"));
            widgets.protectedSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.protected.tooltip"));
            widgets.protectedSetterButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(widgets.protectedSetterButton, b -> {
                if (b)
                    c.onChangeSetterVisibility(VisibilityMode.PROTECTED);
            });

            widgets.privateSetterButton = new Button(section, SWT.RADIO);
            widgets.privateSetterButton.setText(Messages.getString("JavaPropertyPage.setter.private.label"));
            widgets.privateSetterButton.setToolTipText(Messages.getString("JavaPropertyPage.setter.private.tooltip"));
            widgets.privateSetterButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            installButtonCallback(widgets.privateSetterButton, b -> {
                if (b)
                    c.onChangeSetterVisibility(VisibilityMode.PRIVATE);
            });

            return section;
        }

        /**
         * Create the status section.
         * 
         * @param parent parent composite
         * @param c the field controller
         * @return the created composite
         */
        private Composite createStatusSection(Composite parent, JavaAttributePropertyPropertyPanelController c) {
            // The status section holds the Java-property and no-code check boxes, followed by an
            // 8-column filler.
            final Composite section = createSection(parent);

            // Java property button
            final Button javaProperty = new Button(section, SWT.CHECK);
            javaProperty.setText(Messages.getString("JavaPropertyPage.javaProperty.button.label"));
            javaProperty.setToolTipText(Messages.getString("JavaPropertyPage.javaProperty.button.tooltip"));
            javaProperty.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Applying goes through c.onSetJavaProperty rather than a plain setter. The displayed
            // state is whether the element carries the JavaAttributeProperty stereotype.
            c.addController(new ButtonWidgetController(javaProperty).withApply(val -> c.onSetJavaProperty(val)).withGetter(
                    () -> c.getInput().getElement().isStereotyped(JavaAttributeProperty.MdaTypes.STEREOTYPE_ELT)));

            // No code button
            final Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // The no-code check box is bound straight to the proxy's javaNoCode flag.
            c.addController(new ButtonWidgetController(nocodeButton).withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));

            // Filler
            createRowFiller(section, 8);

            return section;
        }

        /**
         * Create the type section.
         * 
         * @param parent parent composite
         * @param c the field controller
         * @return the created composite
         */
        private Composite createTypeSection(Composite parent, JavaAttributePropertyPropertyPanelController c) {
            // The type section is a separate UI component built directly in the top composite. Two
            // accessor objects adapt the controller c for the attribute's type and its collection
            // settings.
            TypeSectionUi typeSectionUi = new TypeSectionUi(parent, new AttPropertyTypeAccessor(c), new AttPropertyCollAccessor(c));
            // The type section's own controller is registered with c so it runs alongside the
            // bound controllers added here.
            c.addController(typeSectionUi.getController());
            // The returned composite is TypeSectionUi's top, which create() then gives
            // horizontal-grab layout data.
            return typeSectionUi.getTop();
        }

        /**
         * Create the visibility row.
         * 
         * @param section parent composite
         * @param c the field controller
         */
        private void createVisibilityRow(Composite section, JavaAttributePropertyPropertyPanelController c) {
            // Visibility
            createRowTitle(section, Messages.getString("JavaPropertyPage.visibility.label"));

            // Each visibility radio's apply writes its own fixed mode to the element. Its getter
            // is true only when the element's visibility equals that mode, so at most one of the
            // four shows selected, and none does for any other mode.
            Button publicButton = new Button(section, SWT.RADIO);
            publicButton.setText(Messages.getString("JavaPropertyPage.visibility.public.label"));
            publicButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(publicButton).withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PUBLIC))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PUBLIC));

            Button packageButton = new Button(section, SWT.RADIO);
            packageButton.setText(Messages.getString("JavaPropertyPage.visibility.package.label"));
            packageButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // The package option maps to VisibilityMode.PACKAGEVISIBILITY both when written and
            // when compared.
            c.addController(new ButtonWidgetController(packageButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PACKAGEVISIBILITY))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PACKAGEVISIBILITY));

            Button protectedButton = new Button(section, SWT.RADIO);
            protectedButton.setText(Messages.getString("JavaPropertyPage.visibility.protected.label"));
            protectedButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Protected follows the same write-fixed-mode, compare-on-read pattern as the public
            // and package options.
            c.addController(new ButtonWidgetController(protectedButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PROTECTED))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PROTECTED));

            Button privateButton = new Button(section, SWT.RADIO);
            privateButton.setText(Messages.getString("JavaPropertyPage.visibility.private.label"));
            privateButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Private completes the four visibility options; the 2-column filler after it aligns
            // this row with the modifiers row.
            c.addController(new ButtonWidgetController(privateButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PRIVATE))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PRIVATE));

            // filler to force alignment
            createRowFiller(section, 2);
        }

    }

    /**
     * UI updater, in charge of widget state update.
     */
    static class Updater {
        /**
         * The widget holder.
         */
        private Widgets widgets;

        /**
         * Whether the last input has multiple cardinality.
         */
        private boolean multiple;

        /**
         * Create an updater.
         * 
         * @param widgets the widget holder.
         */
        public Updater(Widgets widgets) {
            // The Updater works on the same holder the Builder filled, so it must be created after
            // create() has run.
            this.widgets = widgets;
        }

        /**
         * Determine if the field is valued with multiple cardinality.
         * 
         * @param proxy the field proxy
         * @return true if the attribute has multiple cardinality, false otherwise.
         */
        public boolean isMultipleCard(final JavaAttributeProperty proxy) {
            // Any whole number above 1 counts as multiple, and any value Integer.parseInt rejects
            // counts as multiple too. Example: "1" or "0" gives false, "5" gives true, and "*"
            // throws NumberFormatException, giving true.
            boolean multiple = false;

            // a non numeric max multiplicity (e.g. "*") counts as multiple
            try {
                // The maximum multiplicity is read as a string from the model element, hence the
                // parse.
                if (Integer.parseInt(proxy.getElement().getMultiplicityMax()) > 1) {
                    multiple = true;
                }
            } catch (NumberFormatException e) {
                multiple = true;
            }

            return multiple;
        }

        /**
         * Update the UI editability status. Called on every call to {@link #update(JavaAttributeProperty)}.
         * 
         * @param onOff true if the UI is editable
         */
        public void setEditable(boolean onOff) {
            // setEditable decides the final enabled state of the init and accessor widgets. It can
            // also be called directly through the panel, in which case it uses the multiple flag
            // from the last update. Before any update that flag is false, so the auto-init radio
            // stays disabled.
            widgets.noInitButton.setEnabled(onOff);
            // Auto-init needs both an editable element and multiple cardinality. Example: a
            // modifiable element with max "1" leaves it disabled.
            widgets.autoInitButton.setEnabled(onOff && this.multiple);
            widgets.customInitButton.setEnabled(onOff);
            // Reads the custom radio's current selection, so it depends on updateInitialValue
            // having already set the radios during update().
            widgets.customInitText.setEnabled(onOff && widgets.customInitButton.getSelection());
            widgets.noGetterButton.setEnabled(onOff);
            widgets.noSetterButton.setEnabled(onOff);
            widgets.publicGetterButton.setEnabled(onOff);
            widgets.packageGetterButton.setEnabled(onOff);
            widgets.protectedGetterButton.setEnabled(onOff);
            widgets.privateGetterButton.setEnabled(onOff);
            widgets.publicSetterButton.setEnabled(onOff);
            widgets.packageSetterButton.setEnabled(onOff);
            widgets.protectedSetterButton.setEnabled(onOff);
            widgets.privateSetterButton.setEnabled(onOff);
        }

        /**
         * Update the UI.
         * 
         * @param proxy the field proxy
         */
        public void update(JavaAttributeProperty proxy) {
            // Order matters. updateCards sets the multiple flag that setEditable reads, and
            // updateInitialValue sets the custom radio that setEditable checks. setEditable runs
            // last so it overrides the enablement set earlier. Example: a read-only element with
            // max "*" gets auto-init enabled by updateCards, then disabled by setEditable(false).
            updateCards(proxy);
            updateInitialValue(proxy);
            updateAccessors(proxy);
            setEditable(proxy.getElement().isModifiable());
        }

        /**
         * Update the accessors.
         * 
         * @param proxy the field proxy
         */
        public void updateAccessors(final JavaAttributeProperty proxy) {
            // The getter visibility is stored as a string and converted with
            // VisibilityMode.valueOf. Null maps to VISIBILITYUNDEFINED, which selects the "none"
            // radio.
            final VisibilityMode gmode = proxy.getJavaGetterVisibility() != null ? VisibilityMode.valueOf(proxy.getJavaGetterVisibility())
                    : VisibilityMode.VISIBILITYUNDEFINED;

            // Every radio is set explicitly because setSelection on an SWT radio button does not
            // clear its siblings. Exactly one matches when the mode is one of these five.
            widgets.noGetterButton.setSelection(gmode == VisibilityMode.VISIBILITYUNDEFINED);
            widgets.publicGetterButton.setSelection(gmode == VisibilityMode.PUBLIC);
            widgets.packageGetterButton.setSelection(gmode == VisibilityMode.PACKAGEVISIBILITY);
            widgets.protectedGetterButton.setSelection(gmode == VisibilityMode.PROTECTED);
            widgets.privateGetterButton.setSelection(gmode == VisibilityMode.PRIVATE);

            // The setter side repeats the same string-to-enum conversion, with null again meaning
            // "none".
            final VisibilityMode smode = proxy.getJavaSetterVisibility() != null ? VisibilityMode.valueOf(proxy.getJavaSetterVisibility())
                    : VisibilityMode.VISIBILITYUNDEFINED;

            // As for the getter, all five setter radios are set so a stale selection from a
            // previous input cannot remain.
            widgets.noSetterButton.setSelection(smode == VisibilityMode.VISIBILITYUNDEFINED);
            widgets.publicSetterButton.setSelection(smode == VisibilityMode.PUBLIC);
            widgets.packageSetterButton.setSelection(smode == VisibilityMode.PACKAGEVISIBILITY);
            widgets.protectedSetterButton.setSelection(smode == VisibilityMode.PROTECTED);
            widgets.privateSetterButton.setSelection(smode == VisibilityMode.PRIVATE);
        }

        /**
         * Update the cards.
         * 
         * @param proxy the field proxy
         */
        public void updateCards(final JavaAttributeProperty proxy) {
            // The computed flag is kept in the field because setEditable, run at the end of
            // update(), needs it again.
            final boolean isMultiple = isMultipleCard(proxy);
            this.multiple = isMultiple;
            // This enablement is provisional; setEditable re-applies it combined with the
            // element's modifiability.
            widgets.autoInitButton.setEnabled(isMultiple);
        }

        /**
         * Update the initial value.
         * 
         * @param proxy the field proxy
         */
        public void updateInitialValue(final JavaAttributeProperty proxy) {
            // The initial expression comes from the model element's value, not from the Java
            // proxy.
            final String initValue = proxy.getElement().getValue();

            // Precedence: the no-init flag wins, then a non-empty value selects custom, and
            // otherwise auto is selected. Example: flag false with value "new ArrayList<>()"
            // selects custom, while flag false with an empty value selects auto. All three radios
            // are set in each branch because programmatic selection does not clear siblings.
            if (proxy.isJavaNoInitValue()) {
                widgets.noInitButton.setSelection(true);
                widgets.autoInitButton.setSelection(false);
                widgets.customInitButton.setSelection(false);
            } else if (!initValue.isEmpty()) {
                widgets.noInitButton.setSelection(false);
                widgets.autoInitButton.setSelection(false);
                widgets.customInitButton.setSelection(true);
            } else {
                widgets.noInitButton.setSelection(false);
                widgets.autoInitButton.setSelection(true);
                widgets.customInitButton.setSelection(false);
            }

            // The text always shows the element's value, even when no-init or auto is selected, so
            // switching to custom reveals any stored expression.
            widgets.customInitText.setText(initValue);
            // The text is enabled only with the custom radio; setEditable may still disable it for
            // a read-only element.
            widgets.customInitText.setEnabled(widgets.customInitButton.getSelection());
        }
    }

    /**
     * Field property page widget holder.
     */
    static class Widgets {

        /**
         * The holder's fields stay null until Builder.create() assigns them. The Updater and the
         * panel's getters read them afterwards.
         */
        Button autoInitButton;

        Button customInitButton;

        Text customInitText;

        Button noGetterButton;

        Button noInitButton;

        Button noSetterButton;

        Button packageGetterButton;

        Button packageSetterButton;

        Button privateGetterButton;

        Button privateSetterButton;

        Button protectedGetterButton;

        Button protectedSetterButton;

        Button publicGetterButton;

        Button publicSetterButton;

        /**
         * Root of every widget the Builder creates, returned by getTop() and disposed by
         * dispose().
         */
        Composite top;
    }

    /**
     * Widget updater
     */
    private Updater updater;

    /**
     * Widget holder
     */
    private Widgets widgets = new Widgets();

    /**
     * Constructor.
     * 
     * @param parent the parent Composite.
     * @param controller the controller
     */
    JavaAttributePropertyPropertyPanelUi(Composite parent, JavaAttributePropertyPropertyPanelController controller) {
        // The controller goes to the base UI class; the builder receives it separately to bind
        // widgets to it.
        super(controller);
        Builder builder = new Builder(parent, controller);
        // The builder fills its own holder, which replaces the one created by the field
        // initializer.
        this.widgets = builder.create();
        // The Updater is created only after create(), so it captures the filled holder.
        this.updater = new Updater(widgets);
    }

    @Override
    public void dispose() {
        // Disposing the top composite also disposes every child widget in SWT. After this, the
        // holder's widgets can no longer be used.
        widgets.top.dispose();
    }

    // Getters

    public boolean getAutoInit() {
        // The init getters read live widget state, not the model, so they reflect the user's
        // latest selection.
        return widgets.autoInitButton.getSelection();
    }

    public boolean getCustomInit() {
        // True while the custom-expression radio is selected.
        return widgets.customInitButton.getSelection();
    }

    public String getInitExpr() {
        // Returns the expression text even when the custom radio is not selected.
        return widgets.customInitText.getText();
    }

    public boolean getNoInit() {
        // True while the no-initialization radio is selected.
        return widgets.noInitButton.getSelection();
    }

    @Override
    public Composite getTop() {
        // The root composite created by the Builder; the panel places and lays out this one
        // control.
        return widgets.top;
    }

    public Updater getUpdater() {
        // Gives callers access to the Updater's individual refresh methods, such as
        // updateAccessors or updateInitialValue.
        return updater;
    }

    @Override
    public void setEditable(boolean onOff) {
        // Delegates to the Updater, which combines onOff with the multiple flag and the
        // custom-radio selection from the last update.
        this.updater.setEditable(onOff);
    }

    @Override
    public void setInput(JavaAttributeProperty proxy) {
        // Refreshes only the widgets held in Widgets: init radios and text, accessor radios and
        // enablement. The bound controllers registered with the panel controller are not touched
        // by this call.
        updater.update(proxy);
    }

}
