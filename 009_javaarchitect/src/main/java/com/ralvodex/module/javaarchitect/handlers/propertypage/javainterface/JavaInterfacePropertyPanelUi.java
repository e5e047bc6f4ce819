/*
 * Builds and owns the SWT panel that edits a Java interface. The constructor hands the parent and
 * controller to a private Builder, which lays out the preview, declaration, description and status
 * sections and keeps the resulting root in top. Each editable widget is tied to the model by a
 * widget controller registered with addController. That controller pairs an apply lambda, which
 * writes through the controller's current input, with a getter that reads it back, and may add a
 * validator or an enabled or visible condition. The lambdas call c.getInput() when they run rather
 * than when they are built, so they follow whatever input the controller holds later.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javainterface;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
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
 * Java Interface property page UI.
 */
final class JavaInterfacePropertyPanelUi extends AbstractJavaUI<JavaInterface, JavaInterfacePropertyPanelController> {
    /**
     * Root composite
     */
    private Composite top;

    @Override
    public void dispose() {
        // Disposing the root also disposes every child widget the Builder created under it, since
        // SWT disposes children with their parent.
        this.top.dispose();
    }

    @Override
    public Composite getTop() {
        return this.top;
    }

    @Override
    public void setEditable(boolean onOff) {
    }

    @Override
    public void setInput(JavaInterface proxy) {
    }
    
    // ************************************************************************
    // Private classes
    // ************************************************************************

    /**
     * Builder for the Java Interface property panel.
     */
    private static class Builder extends AbstractJavaUI.AbstractBuilder {
        /**
         * Target for every widget controller the builder registers; each section method also
         * receives it as c.
         */
        private JavaInterfacePropertyPanelController controller;

        /**
         * Constructor.
         *
         * @param container The parent container.
         * @param c The JavaInterfacePropertyPanelController.
         */
        public Builder(final Composite container, final JavaInterfacePropertyPanelController c) {
            super(container);
            this.controller = c;
        }

        /**
         * Factory for the Java Interface panel tab under the property sheet.
         *
         * @return a new 'Java' property page for a Java Interface
         */
        public Composite create() {
            // All sections are children of this one composite, which the UI returns from getTop
            // and disposes in dispose.
            final Composite top = new Composite(getContainer(), SWT.NONE);

            // One column, so the sections stack vertically in the order they are created below,
            // with 2 pixels between them.
            final GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            top.setLayout(gridLayout);

            // gdFactory_01 fills horizontally only, while gdFactory_11 also takes extra height.
            // Only the description section uses gdFactory_11, so it alone grows when the page is
            // taller than its content.
            final GridDataFactory gdFactory_01 = GridDataFactory.fillDefaults().grab(true, false);
            final GridDataFactory gdFactory_11 = GridDataFactory.fillDefaults().grab(true, true);

            // The call order here is the on-screen order: preview, declaration, description, then
            // the status checkboxes at the bottom, with separators after the preview and the
            // declaration.
            this.createPreviewSection(top, this.controller).setLayoutData(gdFactory_01.create());
            this.createSectionSeparator(top);
            this.createDeclarationSection(top, this.controller).setLayoutData(gdFactory_01.create());
            this.createSectionSeparator(top);
            this.createDescriptionSection(top, this.controller).setLayoutData(gdFactory_11.create());
            this.createStatusSection(top, this.controller).setLayoutData(gdFactory_01.create());
            
            return top;
        }
        
        // ************************************************************************
        // Common sections
        // ************************************************************************

        /**
         * Create the preview section.
         * 
         * @param parent the parent composite
         * @param c the controller
         * @return the composite
         */
        private Composite createPreviewSection(final Composite parent, final JavaInterfacePropertyPanelController c) {
            final Composite section = this.createSection(parent);

            final Label preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            // Spans 12 columns, the same full-row span the annotation and Javadoc widgets use, so
            // the preview takes a whole line.
            preview.setLayoutData(GridDataFactory.fillDefaults()
                    .grab(true, false)
                    .span(12, 1)
                    .align(SWT.FILL, SWT.CENTER)
                    .indent(0, 4)
                    .create());
            preview.setFont(getPreviewFont());
            // Registered like the editing widgets, but through a WidgetControllers factory that
            // takes the label and c instead of a hand-written apply and getter pair.
            c.addController(WidgetControllers.previewLabelController(preview, c));

            return section;
        }

        /**
         * Create the status section.
         * 
         * @param parent the parent composite
         * @param c the controller
         * @return the composite
         */
        private Composite createStatusSection(final Composite parent, final JavaInterfacePropertyPanelController c) {
            Composite section = this.createSection(parent);

            final Button javaElementButton = new Button(section, SWT.CHECK);
            javaElementButton.setText(Messages.getString("JavaPropertyPage.javainterface.button.label"));
            javaElementButton.setToolTipText(Messages.getString("JavaPropertyPage.javainterface.button.tooltip"));
            javaElementButton.setLayoutData(GridDataFactory.fillDefaults()
                    .align(SWT.LEFT, SWT.CENTER)
                    .grab(false, false)
                    .indent(0,0)
                    .create());
            // Checked means the element carries the Java interface stereotype. Toggling goes
            // through onSetJavaInterface, which adds the stereotype to or removes it from the
            // element's extension list.
            c.addController(new ButtonWidgetController(javaElementButton)
                    .withApply(val -> c.onSetJavaInterface(val))
                    .withGetter(() -> c.getInput().getElement().isStereotyped(JavaInterface.MdaTypes.STEREOTYPE_ELT)));
            final Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults()
                    .align(SWT.LEFT, SWT.CENTER)
                    .grab(false, false)
                    .indent(0,0)
                    .create());
            // Reads and writes the no-code flag on the JavaInterface wrapper rather than on the
            // underlying model element.
            c.addController(new ButtonWidgetController(nocodeButton)
                    .withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));
            
            return section;
        }
        
        // ************************************************************************
        // Element-specific sections
        // ************************************************************************
        
        private Composite createDeclarationSection(final Composite parent, final JavaInterfacePropertyPanelController c) {
            Composite section = this.createSection(parent);

            // Spans in this section add up to 12 per row, matching the full-row span used below.
            // Name row: label 2, text 5, alias checkbox 1, alias text 4. Visibility row: label 2,
            // four radios at 2 each, then the dummy cell 2. Modifiers row: label 2, static 6,
            // sealed 2, non-sealed 2.
            GridDataFactory gdFactory_L = GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER);
            GridDataFactory gdFactory_M = GridDataFactory.fillDefaults().grab(true, false).span(1, 1);
            GridDataFactory gdFactory_R = GridDataFactory.fillDefaults().grab(true, false).span(6, 1).align(SWT.LEFT, SWT.CENTER);
            
            // ************************************************************************
            // Element name
            // ************************************************************************
            
            final Label nameLabel = new Label(section, SWT.NONE);
            nameLabel.setText(Messages.getString("JavaPropertyPage.name.text.label"));
            nameLabel.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameLabel.setLayoutData(gdFactory_L.create());

            final Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults()
                        .grab(true,false)
                        .span(5,1)
                        .create());
            
            // The validator receives the Java name through a supplier, so each check sees the
            // alias as it is at that moment rather than when the panel was built.
            c.addController(new TextWidgetController(nameText).withConvertEmptyToNull(false)
                        .withApply(val -> c.getInput().getElement().setName(val))
                        .withGetter(() -> c.getInput().getElement().getName())
                        .withValidator(new NameFieldValidator(() -> c.getInput().getJavaName())));
            
            // ************************************************************************
            // Java name
            // ************************************************************************
            
            final Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            // gdFactory_M is used only for this checkbox, aligned right so it sits against the
            // alias text field that follows.
            javaAliasCheckBox.setLayoutData(gdFactory_M.align(SWT.RIGHT, SWT.CENTER).create());
            // Ticking copies the current model name into the Java name, so an interface named Foo
            // starts with the alias Foo. Unticking sets the Java name to null, which both this
            // getter and the alias text's visibility condition read as no alias.
            c.addController(new ButtonWidgetController(javaAliasCheckBox)
                    .withApply(v -> c.getInput().setJavaName(v ? c.getInput().getElement().getName() : null))
                    .withGetter(() -> c.getInput().getJavaName() != null));

            final Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true,false).span(4,1).create());
            // Shown only while a Java name is set, so the field appears and disappears with the
            // checkbox above. Typed values are checked by JAVAALIAS_VALIDATOR.
            c.addController(new TextWidgetController(javaAliasText).withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().setJavaName(val))
                    .withGetter(() -> c.getInput().getJavaName())
                    .withValidator(JavaIdentifierValidator.JAVAALIAS_VALIDATOR)
                    .withVisibleWhen(() -> c.getInput().getJavaName() != null));
            
            // ************************************************************************
            // Visibility
            // ************************************************************************

            final Label visLabel = new Label(section, SWT.NONE);
            visLabel.setText(Messages.getString("JavaPropertyPage.visibility.label"));
            visLabel.setLayoutData(gdFactory_L.create());
            
            final Button publicButton = new Button(section, SWT.RADIO);
            publicButton.setText(Messages.getString("JavaPropertyPage.visibility.public.label"));
            publicButton.setLayoutData(gdFactory_L.create());
            // Each radio's apply ignores the flag and sets its own mode, and each getter compares
            // against a single mode. For these four modes, exactly one radio therefore reads as
            // selected.
            c.addController(new ButtonWidgetController(publicButton)
                    .withApply(v -> c.getInput().getElement().setVisibility(VisibilityMode.PUBLIC))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PUBLIC));
            
            final Button packageButton = new Button(section, SWT.RADIO);
            packageButton.setText(Messages.getString("JavaPropertyPage.visibility.package.label"));
            packageButton.setLayoutData(gdFactory_L.create());
            c.addController(new ButtonWidgetController(packageButton)
                    .withApply(v -> c.getInput().getElement().setVisibility(VisibilityMode.PACKAGEVISIBILITY))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PACKAGEVISIBILITY));
            
            final Button protectedButton = new Button(section, SWT.RADIO);
            protectedButton.setText(Messages.getString("JavaPropertyPage.visibility.protected.label"));
            protectedButton.setLayoutData(gdFactory_L.create());
            c.addController(new ButtonWidgetController(protectedButton)
                    .withApply(v -> c.getInput().getElement().setVisibility(VisibilityMode.PROTECTED))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PROTECTED));
            
            final Button privateButton = new Button(section, SWT.RADIO);
            privateButton.setText(Messages.getString("JavaPropertyPage.visibility.private.label"));
            privateButton.setLayoutData(gdFactory_L.create());
            c.addController(new ButtonWidgetController(privateButton)
                    .withApply(v -> c.getInput().getElement().setVisibility(VisibilityMode.PRIVATE))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PRIVATE));
            
            // ************************************************************************
            // Modifiers
            // ************************************************************************
            
            new Label(section, SWT.NONE).setLayoutData(gdFactory_L.create()); // dummy cell
            final Label modLabel = new Label(section, SWT.NONE);
            modLabel.setText(Messages.getString("JavaPropertyPage.modifiers.label"));
            modLabel.setLayoutData(gdFactory_L.create());
            
            final Button staticButton = new Button(section, SWT.CHECK);
            staticButton.setText(Messages.getString("JavaPropertyPage.modifier.static.label"));
            staticButton.setLayoutData(gdFactory_R.create());
            // Enabled when the owner is a Classifier, that is when the interface is nested, or
            // when static is already set so it can still be cleared. The validator returns the
            // noinner message when static is ticked on an interface whose owner is not a
            // Classifier, and null otherwise.
            c.addController(new ButtonWidgetController(staticButton)
                    .withApply(v -> c.getInput().setJavaStatic(v))
                    .withGetter(() -> c.getInput().isJavaStatic())
                    .withEnabledWhen(() -> (c.getInput().getElement().getOwner() instanceof Classifier) || c.getInput().isJavaStatic())
                    .withValidator(v -> (v && !(c.getInput().getElement().getOwner() instanceof Classifier)) ?
                            Messages.getString("JavaPropertyPage.modifier.static.err.noinner") : null));

            final Button sealedButton = new Button(section, SWT.CHECK);
            sealedButton.setText(Messages.getString("JavaPropertyPage.modifier.sealed.label"));
            sealedButton.setLayoutData(gdFactory_L.create());
            
            // Shared by the sealed and non-sealed checkboxes. Unticking is always accepted with
            // null, while ticking asks validateSealFinalExclusive about the element wrapped as a
            // required TypeFacade.
            Function<Boolean,String> sealFinalValidator = v -> (! v) ? null : 
                TypedElementFacadeValidator.validateSealFinalExclusive(TypeFacade.ofRequired(c.getInput().getElement()));
            
            c.addController(new ButtonWidgetController(sealedButton)
                    .withApply(v -> {
                        // Ticking sealed clears non-sealed and the isLeaf flag, keeping the three
                        // exclusive. For example, an interface with non-sealed and leaf set ends
                        // with only sealed after this apply. Unticking clears only sealed.
                        c.getInput().setJavaSealed(v);
                        if (v) {
                            c.getInput().setJavaNonSealed(false);
                            c.getInput().getElement().setIsLeaf(false);
                        }
                    })
                    .withGetter(() -> c.getInput().isJavaSealed())
                    .withValidator(sealFinalValidator));
            
            final Button nonSealedButton = new Button(section, SWT.CHECK);
            nonSealedButton.setText(Messages.getString("JavaPropertyPage.modifier.nonsealed.label"));
            nonSealedButton.setLayoutData(gdFactory_L.create());
            c.addController(new ButtonWidgetController(nonSealedButton)
                    .withApply(v -> {
                        // Mirror of the sealed apply: ticking non-sealed clears sealed and isLeaf,
                        // while unticking clears only non-sealed.
                        c.getInput().setJavaNonSealed(v);
                        if (v) {
                            c.getInput().setJavaSealed(false);
                            c.getInput().getElement().setIsLeaf(false);
                        }
                    })
                    .withGetter(() -> c.getInput().isJavaNonSealed())
                    .withValidator(sealFinalValidator));
            
            // ************************************************************************
            // Annotations
            // ************************************************************************
            
            final Label annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            annotationsLabel.setLayoutData(GridDataFactory.fillDefaults()
                    .grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).indent(0, 10).create());

            // Multi-line wrapping field with a 50-pixel height hint. It does not grab vertical
            // space, so it stays near that height however tall the page is.
            final Text javaAnnotText = new Text(section, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER | SWT.WRAP);
            javaAnnotText.setLayoutData(GridDataFactory.fillDefaults().grab(true,false).span(12,1).align(SWT.FILL,SWT.FILL).hint(SWT.DEFAULT, 50).create());
            // Unlike the name and alias fields, no empty-to-null setting is given here, so the
            // widget controller's default applies.
            c.addController(new TextWidgetController(javaAnnotText)
                    .withApply(val -> c.getInput().setJavaAnnotationNote(val))
                    .withGetter(() -> c.getInput().getJavaAnnotationNote()));
            
            return section;
        }

        /**
         * Create the description section.
         * 
         * @param parent the parent composite
         * @param c the controller
         * @return the composite
         */
        private Composite createDescriptionSection(final Composite parent, final JavaInterfacePropertyPanelController c) {
            final Composite section = this.createSection(parent);

            Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(GridDataFactory.fillDefaults()
                    .grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).indent(0, 10).create());
            
            // Scrolls vertically and wraps, so long Javadoc text stays within the page width.
            final Text javadocText = new Text(section, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER | SWT.WRAP);
            // Grabs both directions, so the Javadoc field fills the extra height that gdFactory_11
            // gives the description section.
            javadocText.setLayoutData(GridDataFactory.fillDefaults()
                    .grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL).create());
            // Edits the description note on the wrapper, which this page labels as Javadoc.
            c.addController(new TextWidgetController(javadocText)
                    .withApply(val -> c.getInput().setDescriptionNote(val))
                    .withGetter(() -> c.getInput().getDescriptionNote()));

            return section;
        }
    }

    // ************************************************************************
    // Constructors
    // ************************************************************************
    /**
     * Constructor.
     * 
     * @param parent the parent composite
     * @param controller the controller
     */
    JavaInterfacePropertyPanelUi(final Composite parent, final JavaInterfacePropertyPanelController controller) {
        // The superclass receives the controller first, and top is assigned only once
        // Builder.create has built every section.
        super(controller);
        final Builder builder = new Builder(parent, controller);
        this.top = builder.create();
    }
}
