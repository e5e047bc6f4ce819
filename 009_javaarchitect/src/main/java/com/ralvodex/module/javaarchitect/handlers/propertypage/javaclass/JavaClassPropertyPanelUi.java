/*
 * Builds the SWT panel for a Java class. From top to bottom it holds a preview label, a
 * declaration section, a Javadoc section and a status section with checkboxes. Each widget is
 * bound to the model by a widget controller registered on the panel controller. The getter reads
 * the current model value and the apply lambda writes the user's change back. Optional validators,
 * enabled conditions and visibility conditions are attached to some of them. All widgets are built
 * once in the constructor by the nested Builder, and setInput and setEditable do nothing at this
 * level.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaclass;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.facades.TypeFacade;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacadeValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.JavaIdentifierValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.NameFieldValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.controllers.WidgetControllers;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.function.Function;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * The view side of the panel; it holds only the root composite, and all model access goes through
 * the lambdas handed to the controller.
 */
final class JavaClassPropertyPanelUi extends AbstractJavaUI<JavaClass, JavaClassPropertyPanelController> {

    private Composite top;

    JavaClassPropertyPanelUi(Composite parent, JavaClassPropertyPanelController controller) {
        super(controller);

        // The whole widget tree is created here, so the controller has all its widget controllers
        // registered before the constructor returns.
        var builder = new Builder(parent, controller);
        this.top = builder.create();
    }

    @Override
    public void dispose() {
        // Disposing the root composite disposes every widget built under it.
        this.top.dispose();
    }

    @Override
    public Composite getTop() {
        return this.top;
    }

    /**
     * Does nothing; no widget state is changed here.
     */
    @Override
    public void setEditable(boolean onOff) {
        // No-op
    }

    /**
     * Does nothing; the widgets read the model only through the getters registered with the
     * controller.
     */
    @Override
    public void setInput(JavaClass proxy) {
        // No-op
    }

    /**
     * Builds the widget tree; the container, createSection, createSectionSeparator and
     * getPreviewFont are inherited from AbstractBuilder.
     */
    private static class Builder extends AbstractBuilder {
        private JavaClassPropertyPanelController controller;

        public Builder(Composite container, JavaClassPropertyPanelController c) {
            super(container);

            this.controller = c;
        }

        public Composite create() {
            var top = new Composite(getContainer(), SWT.NONE);
            // A single column stacks the four sections vertically. Section separators follow the
            // preview and declaration sections only.
            var gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            top.setLayout(gridLayout);

            var gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            // gdFactory1 grabs horizontal space only. gdFactory2 also grabs vertical space, and
            // only the description section uses it, so the Javadoc area takes any extra height.
            var gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            // -------------- Preview --------------
            createPreviewSection(top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);

            // -------------- Declaration --------------
            createDeclarationSection(top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);

            // -------------- Description --------------
            createDescriptionSection(top, this.controller).setLayoutData(gdFactory2.create());

            // -------------- Status --------------
            createStatusSection(top, this.controller).setLayoutData(gdFactory1.create());
            return top;
        }

        private Composite createPreviewSection(Composite parent, JavaClassPropertyPanelController c) {
            Composite section = createSection(parent);

            // Preview
            var preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            // Spans all twelve columns used by the section rows. A 4-pixel top indent separates it
            // from the panel edge.
            preview.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER)
                            .indent(0, 4).create());
            preview.setFont(getPreviewFont());

            // The preview text shown at start is only the default message; updates come from the
            // shared preview label controller.
            c.addController(WidgetControllers.previewLabelController(preview, c));

            return section;
        }

        private Composite createStatusSection(Composite parent, JavaClassPropertyPanelController c) {
            Composite section = createSection(parent);

            // @JavaClass
            Button javaElementButton = new Button(section, SWT.CHECK);
            javaElementButton.setText(Messages.getString("JavaPropertyPage.javaclass.button.label"));
            javaElementButton.setToolTipText(Messages.getString("JavaPropertyPage.javaclass.button.tooltip"));
            javaElementButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, false)
                    .indent(0, 0).create());
            // The getter is true when the element carries the JavaClass stereotype. Applying calls
            // onSetJavaClass, which adds JavaClass and removes JavaAnnotation when checked, and
            // only removes JavaClass when unchecked.
            c.addController(
                    new ButtonWidgetController(javaElementButton)
                            .withApply(val -> c.onSetJavaClass(val))
                            .withGetter(() -> c.getInput().getElement().isStereotyped(JavaClass.MdaTypes.STEREOTYPE_ELT)));

            // on a further line : java nocode
            Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, false)
                    .indent(0, 0).create());
            // Reads and writes the Java no-code flag directly on the JavaClass proxy.
            c.addController(
                    new ButtonWidgetController(nocodeButton)
                            .withApply(val -> c.getInput().setJavaNoCode(val))
                            .withGetter(() -> c.getInput().isJavaNoCode()));

            return section;
        }


        private Composite createDeclarationSection(Composite parent, JavaClassPropertyPanelController c) {
            Composite section = createSection(parent);

            // ------ First line: Name

            Label nameLabel = new Label(section, SWT.NONE);
            nameLabel.setText(Messages.getString("JavaPropertyPage.name.text.label"));
            nameLabel.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            // The first declaration row uses 2 columns for the label, 5 for the name text, 1 for
            // the alias checkbox and 4 for the alias text, 2+5+1+4 = 12.
            nameLabel.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(5, 1).create());

            // Empty text is not turned into null, so clearing the field applies an empty name. The
            // NameFieldValidator receives a supplier of the current Java name so that it can
            // consult the alias.
            c.addController(
                    new TextWidgetController(nameText)
                            .withConvertEmptyToNull(false)
                            .withApply(val -> c.getInput().getElement().setName(val))
                            .withGetter(() -> c.getInput().getElement().getName())
                            .withValidator(new NameFieldValidator(() -> c.getInput().getJavaName())));
            // javaname alias check

            Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            javaAliasCheckBox.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(1, 1)
                    .align(SWT.RIGHT, SWT.CENTER).create());
            // Checking copies the current model name into the Java name. For example, with name
            // Foo the alias becomes Foo and the alias text appears. Unchecking sets the Java name
            // to null. The box reads as checked whenever a Java name exists.
            c.addController(
                    new ButtonWidgetController(javaAliasCheckBox)
                            .withApply(val -> c
                                    .getInput()
                                    .setJavaName(val.booleanValue() ? c.getInput().getElement().getName() : null))
                            .withGetter(() -> (c.getInput().getJavaName() != null)));

            Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            // Visible only while a Java name exists, so the field follows the alias checkbox.
            // Because empty text is kept as an empty string, clearing the field leaves a non-null
            // alias, and the checkbox stays checked.
            c.addController(
                    new TextWidgetController(javaAliasText)
                            .withConvertEmptyToNull(false)
                            .withApply(val -> c.getInput().setJavaName(val))
                            .withGetter(() -> c.getInput().getJavaName())
                            .withValidator(JavaIdentifierValidator.JAVAALIAS_VALIDATOR)
                            .withVisibleWhen(() -> c.getInput().getJavaName() != null));


            // -------- second line: visibility

            // visibility buttons
            Label visLabel = new Label(section, SWT.NONE);
            visLabel.setText(Messages.getString("JavaPropertyPage.visibility.label"));
            // The visibility row uses a 2-column label, four 2-column radio buttons and a 2-column
            // filler label, 2+4×2+2 = 12.
            visLabel.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());

               
            // visibility: public
            Button publicButton = new Button(section, SWT.RADIO);
            publicButton.setText(Messages.getString("JavaPropertyPage.visibility.public.label"));
            publicButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Each radio's getter compares the element's visibility with one mode. Its apply
            // lambda ignores the boolean and sets that mode whenever it runs.
            c.addController(
                    new ButtonWidgetController(publicButton)
                            .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PUBLIC))
                            .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PUBLIC));

            // visibility: package
            Button packageButton = new Button(section, SWT.RADIO);
            packageButton.setText(Messages.getString("JavaPropertyPage.visibility.package.label"));
            packageButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            c.addController(
                    new ButtonWidgetController(packageButton)
                            .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PACKAGEVISIBILITY))
                            .withGetter(
                                    () -> c.getInput().getElement().getVisibility() == VisibilityMode.PACKAGEVISIBILITY));

            // visibility: protected
            Button protectedButton = new Button(section, SWT.RADIO);
            protectedButton.setText(Messages.getString("JavaPropertyPage.visibility.protected.label"));
            protectedButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            c.addController(
                    new ButtonWidgetController(protectedButton)
                            .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PROTECTED))
                            .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PROTECTED));

            // visibility: private
            Button privateButton = new Button(section, SWT.RADIO);
            privateButton.setText(Messages.getString("JavaPropertyPage.visibility.private.label"));
            privateButton
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                            .align(SWT.LEFT, SWT.CENTER).create());
            c.addController(
                    new ButtonWidgetController(privateButton)
                            .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PRIVATE))
                            .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PRIVATE));

            // An empty filler label takes the last two columns so that the modifiers start on a
            // fresh row.
            new Label(section, SWT.NONE).setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());


            // ------ Third line : modifiers

            createDeclarationModifiers(c, section);

            // --------------- Annotations
            Label annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            // The 10-pixel top indent separates the annotations block from the modifier row.
            annotationsLabel
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL,
                            SWT.FILL).indent(0, 10)
                            .create());

            Text javaAnnotText = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            // The hint fixes the height at 50 pixels and leaves the width at the default (-1).
            javaAnnotText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1)
                    .align(SWT.FILL, SWT.FILL).hint(-1, 50).create());
            // Edits the free-text Java annotation note stored on the proxy.
            c.addController(
                    new TextWidgetController(javaAnnotText)
                            .withApply(val -> c.getInput().setJavaAnnotationNote(val))
                            .withGetter(() -> c.getInput().getJavaAnnotationNote()));

            return section;
        }

        private void createDeclarationModifiers(JavaClassPropertyPanelController c, Composite section) {
            // line : Modifiers
            Label modLabel = new Label(section, SWT.NONE);
            modLabel.setText(Messages.getString("JavaPropertyPage.modifiers.label"));
            modLabel.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());

            // static
            Button staticButton = new Button(section, SWT.CHECK);
            staticButton.setText(Messages.getString("JavaPropertyPage.modifier.static.label"));
            staticButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Enabled only for a type owned by a Classifier, that is a nested type, or when the
            // static flag is already set. A top-level class that is wrongly marked static can
            // therefore still be unchecked. The validator reports the no-inner message when the
            // box is checked and the owner is not a Classifier.
            c.addController(
                    new ButtonWidgetController(staticButton)
                            .withApply(val -> c.getInput().setJavaStatic(val))
                            .withGetter(() -> c.getInput().isJavaStatic())
                            .withEnabledWhen(() -> c.getInput().getElement().getOwner() instanceof Classifier
                                    || c.getInput().isJavaStatic())
                            .withValidator(val -> (val && !(c.getInput().getElement().getOwner() instanceof Classifier))
                                    ? Messages.getString("JavaPropertyPage.modifier.static.err.noinner")
                                    : null));

            // abstract
            Button abstractButton = new Button(section, SWT.CHECK);
            abstractButton.setText(Messages.getString("JavaPropertyPage.modifier.abstract.label"));
            abstractButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Checking abstract also clears isLeaf, which is the final flag. Unchecking abstract
            // leaves final unchanged.
            c.addController(
                    new ButtonWidgetController(abstractButton)
                            .withApply(val -> {
                                c.getInput().getElement().setIsAbstract(val);
                                if (val)
                                    c.getInput().getElement().setIsLeaf(false);
                            })
                            .withGetter(() -> c.getInput().getElement().isIsAbstract()));

            // final + sealed + non-sealed check boxes
            // these three share a single validator checking that final and sealed modifiers are exclusive
            Function<Boolean, String> sealFinalValidator =
                    val -> {
                        // only a checked modifier is validated
                        if (!val.booleanValue()) {
                            return null;
                        } else {
                            return TypedElementFacadeValidator
                                    .validateSealFinalExclusive(TypeFacade.ofRequired(c.getInput().getElement()));
                        }
                    };

            // __final
            Button finalButton = new Button(section, SWT.CHECK);
            finalButton.setText(Messages.getString("JavaPropertyPage.modifier.final.label"));
            finalButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Checking final sets isLeaf and clears sealed, non-sealed and abstract. For example,
            // an abstract sealed class becomes final only, with the other three flags false.
            // Unchecking only clears isLeaf.
            c.addController(
                    new ButtonWidgetController(finalButton)
                            .withApply(val -> {
                                c.getInput().getElement().setIsLeaf(val);
                                if (val) {
                                    c.getInput().setJavaSealed(false);
                                    c.getInput().setJavaNonSealed(false);
                                    c.getInput().getElement().setIsAbstract(false);
                                }
                            })
                            .withGetter(() -> c.getInput().getElement().isIsLeaf())
                            .withValidator(sealFinalValidator));

            // _sealed
            Button sealedButton = new Button(section, SWT.CHECK);
            sealedButton.setText(Messages.getString("JavaPropertyPage.modifier.sealed.label"));
            sealedButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Checking sealed clears non-sealed and final; abstract is left as it is, so an
            // abstract sealed class stays possible.
            c.addController(
                    new ButtonWidgetController(sealedButton)
                            .withApply(val -> {
                                c.getInput().setJavaSealed(val);
                                if (val) {
                                    c.getInput().setJavaNonSealed(false);
                                    c.getInput().getElement().setIsLeaf(false);
                                }
                            })
                            .withGetter(() -> c.getInput().isJavaSealed())
                            .withValidator(sealFinalValidator));

            // _ non-sealed
            Button nonSealedButton = new Button(section, SWT.CHECK);
            nonSealedButton.setText(Messages.getString("JavaPropertyPage.modifier.nonsealed.label"));
            nonSealedButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Checking non-sealed clears sealed and final. After applying any one of these three
            // boxes as checked, only that flag of the three remains set.
            c.addController(
                    new ButtonWidgetController(nonSealedButton)
                            .withApply(val -> {
                                c.getInput().setJavaNonSealed(val);
                                if (val) {
                                    c.getInput().setJavaSealed(false);
                                    c.getInput().getElement().setIsLeaf(false);
                                }
                            })
                            .withGetter(() -> c.getInput().isJavaNonSealed())
                            .withValidator(sealFinalValidator));
        }

        /**
         * This section grabs vertical space, so the Javadoc text grows with the panel.
         */
        private Composite createDescriptionSection(Composite parent, JavaClassPropertyPanelController c) {
            Composite section = createSection(parent);

            // -------- Javadoc comments --------
            Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL,
                    SWT.FILL).indent(0, 10).create());

            Text javadocText = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            // The Javadoc text grabs space in both directions inside its section, unlike the
            // fixed-height annotations field.
            javadocText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1)
                    .align(SWT.FILL, SWT.FILL).create());
            // Edits the description note stored on the proxy, which is shown as the class's
            // Javadoc.
            c.addController(
                    new TextWidgetController(javadocText)
                            .withApply(val -> c.getInput().setDescriptionNote(val))
                            .withGetter(() -> c.getInput().getDescriptionNote()));

            return section;
        }
    }
}
