/*
 * Builds the SWT property panel for a Java enumeration, stacked in one column as preview,
 * declaration, description and status sections. Each widget is paired with a widget controller
 * that is registered with the panel controller: an apply lambda writes the widget value into the
 * JavaEnumeration wrapper or its model element, a getter lambda reads it back, and optional
 * validators and enabled or visible predicates are evaluated against the current input. The nested
 * Builder creates every widget while the UI is being constructed. The UI itself keeps only the
 * root composite, and setEditable and setInput have empty bodies here.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaenumeration;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.JavaIdentifierValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.NameFieldValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.controllers.WidgetControllers;
import com.ralvodex.module.javaarchitect.i18n.Messages;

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
 * User interface for {@link JavaEnumeration} editing
 * 
 *
 */
final class JavaEnumerationPropertyPanelUi
        extends AbstractJavaUI<JavaEnumeration, JavaEnumerationPropertyPanelController> {
    /**
     * Root composite returned by the Builder; every widget of the panel is created beneath it.
     */
    private Composite top;

    @Override
    public void dispose () {
        // Disposing the root also disposes all the child widgets the Builder created under it.
        this.top.dispose();
    }

    @Override
    public Composite getTop () {
        return this.top;
    }

    @Override
    public void setEditable (boolean onOff) {
    }

    @Override
    public void setInput (JavaEnumeration proxy) {
    }

    /**
     * Create the panel, does not fill it.
     * @param parent the parent SWT container
     * @param controller the controller
     */
    JavaEnumerationPropertyPanelUi(Composite parent, JavaEnumerationPropertyPanelController controller) {
        super(controller);
        // All widgets are built and their widget controllers registered before the constructor
        // returns, so the panel is complete as soon as createUi gets it back.
        JavaEnumerationPropertyPanelUi.Builder builder = new Builder(parent, controller);
        this.top = builder.create();
    }

    private static class Builder extends AbstractBuilder {
        /**
         * Panel controller that each widget controller is registered with, and through which the
         * lambdas reach the current input.
         */
        private JavaEnumerationPropertyPanelController controller;

        /**
         * Constructor, only stores the arguments.
         * @param container the parent SWT container
         * @param controller the controller
         */
        public Builder(Composite container, JavaEnumerationPropertyPanelController controller) {
            super(container);
            this.controller = controller;
        }

        /**
         * Create the panel's UI components, add them to the main container widget.
         * @return a Control-'derived' object, that can be used to dispose the panel's UI.
         */
        public Composite create() {
            // Main composite, one-column grid layout.
            Composite top = new Composite(this.getContainer(), SWT.NONE);
            // A single column puts each section on its own full-width row, with 2 pixels of
            // vertical spacing between rows.
            GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            top.setLayout(gridLayout);

            // Layout styles
            GridDataFactory gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            // gdFactory1 fills and grabs horizontal space only, while gdFactory2 also grabs
            // vertical space; only the description section uses gdFactory2, so it absorbs any
            // extra panel height.
            GridDataFactory gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            // Main areas
            this.createPreviewSection(top, this.controller).setLayoutData(gdFactory1.create());
            this.createSectionSeparator(top);
            this.createDeclarationSection(top, this.controller).setLayoutData(gdFactory1.create());
            this.createSectionSeparator(top);
            this.createDescriptionSection(top, this.controller).setLayoutData(gdFactory2.create());
            this.createStatusSection(top, this.controller).setLayoutData(gdFactory1.create());

            return top;
        }

        private Composite createPreviewSection(Composite parent, JavaEnumerationPropertyPanelController controller) {

            // Section container
            Composite section = this.createSection(parent);

            // A Label displaying a preview of the generated declaration
            final Label preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            // Spans 12 columns with a 4 pixel top indent and is drawn in the preview font.
            preview.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER).indent(0, 4).create());
            preview.setFont(getPreviewFont());
            // Attach controller
            controller.addController(WidgetControllers.previewLabelController(preview, controller));

            return section;
        }

        private Composite createStatusSection(Composite parent, JavaEnumerationPropertyPanelController controller) {
            // Section container
            Composite section = this.createSection(parent);

            // javaElement checkbox button
            final Button javaElementButton = new Button(section, SWT.CHECK);
            javaElementButton.setText(Messages.getString("JavaPropertyPage.javaenum.button.label"));
            javaElementButton.setToolTipText(Messages.getString("JavaPropertyPage.javaenum.button.tooltip"));
            javaElementButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, false).indent(0, 0).create());
            // Attach controller
            controller.addController(new ButtonWidgetController(javaElementButton) //
                    .withApply((val) -> controller.onSetJavaEnumeration(val)) //
                    .withGetter(() -> controller.getInput().getElement().isStereotyped(JavaEnumeration.MdaTypes.STEREOTYPE_ELT)) //
            );

            // javaNoCodeGen checkbox button
            final Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, false).indent(0, 0).create());
            // Attach controller
            controller.addController(new ButtonWidgetController(nocodeButton) //
                    .withApply((val) -> controller.getInput().setJavaNoCode(val)) //
                    .withGetter(() -> controller.getInput().isJavaNoCode()) //
            );

            return section;
        }

        private Composite createDeclarationSection(Composite parent, JavaEnumerationPropertyPanelController controller) {
            // Section container
            Composite section = this.createSection(parent);

            // Label for current element name text
            final Label nameLabel = new Label(section, SWT.NONE);
            nameLabel.setText(Messages.getString("JavaPropertyPage.name.text.label"));
            nameLabel.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Name text field
            final Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(5, 1).create());
            // Attach controller
            controller.addController(new TextWidgetController(nameText)
                    .withConvertEmptyToNull(false)
                    .withApply((val) -> controller.getInput().getElement().setName(val))
                    .withGetter(() -> controller.getInput().getElement().getName())
                    .withValidator(new NameFieldValidator(() -> controller.getInput().getJavaName())));

            // javaAlias checkbox button
            final Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            javaAliasCheckBox.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(1, 1).align(SWT.RIGHT, SWT.CENTER).create());
            // Attach controller
            controller.addController(new ButtonWidgetController(javaAliasCheckBox) //
                    .withApply((val) -> controller.getInput().setJavaName(val ? controller.getInput().getElement().getName() : null)) //
                    .withGetter(() -> controller.getInput().getJavaName() != null) //
            );

            // javaAlias text field
            final Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            // Attach controller
            controller.addController(new TextWidgetController(javaAliasText) //
                    .withConvertEmptyToNull(false) //
                    .withApply((val) -> controller.getInput().setJavaName(val)) //
                    .withGetter(() -> controller.getInput().getJavaName()) //
                    .withValidator(JavaIdentifierValidator.JAVAALIAS_VALIDATOR) //
                    .withVisibleWhen(() -> controller.getInput().getJavaName() != null) //
            );

            // Visibility
            // Visibility label
            final Label visLabel = new Label(section, SWT.NONE);
            // The visibility row spans 2 for the label, 2 for each of the four radio buttons and 2
            // for the trailing filler label, 12 columns in all.
            visLabel.setText(Messages.getString("JavaPropertyPage.visibility.label"));
            visLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Public button
            final Button publicButton = new Button(section, SWT.RADIO);
            publicButton.setText(Messages.getString("JavaPropertyPage.visibility.public.label"));
            publicButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Attach controller
            controller.addController(new ButtonWidgetController(publicButton) //
                    .withApply((val) -> controller.getInput().getElement().setVisibility(VisibilityMode.PUBLIC)) //
                    .withGetter(() -> controller.getInput().getElement().getVisibility() == VisibilityMode.PUBLIC) //
            );
            // Package private button
            final Button packageButton = new Button(section, SWT.RADIO);
            packageButton.setText(Messages.getString("JavaPropertyPage.visibility.package.label"));
            packageButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Attach controller
            controller.addController(new ButtonWidgetController(packageButton) //
                    .withApply((val) -> controller.getInput().getElement().setVisibility(VisibilityMode.PACKAGEVISIBILITY)) //
                    .withGetter(() -> controller.getInput().getElement().getVisibility() == VisibilityMode.PACKAGEVISIBILITY) //
            );
            // Protected button
            final Button protectedButton = new Button(section, SWT.RADIO);
            protectedButton.setText(Messages.getString("JavaPropertyPage.visibility.protected.label"));
            protectedButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Attach controller
            controller.addController(new ButtonWidgetController(protectedButton) //
                    .withApply((val) -> controller.getInput().getElement().setVisibility(VisibilityMode.PROTECTED)) //
                    .withGetter(() -> controller.getInput().getElement().getVisibility() == VisibilityMode.PROTECTED) //
            );
            // Private button
            final Button privateButton = new Button(section, SWT.RADIO);
            privateButton.setText(Messages.getString("JavaPropertyPage.visibility.private.label"));
            privateButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Attach controller
            controller.addController(new ButtonWidgetController(privateButton) //
                    .withApply((val) -> controller.getInput().getElement().setVisibility(VisibilityMode.PRIVATE)) //
                    .withGetter(() -> controller.getInput().getElement().getVisibility() == VisibilityMode.PRIVATE) //
            );

            // Separator
            new Label(section, SWT.NONE).setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());

            // Modifiers
            // Label
            final Label modLabel = new Label(section, SWT.NONE);
            modLabel.setText(Messages.getString("JavaPropertyPage.modifiers.label"));
            modLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // javaStatic checkbox button
            final Button staticButton = new Button(section, SWT.CHECK);
            staticButton.setText(Messages.getString("JavaPropertyPage.modifier.static.label"));
            staticButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // Attach controller
            controller.addController(new ButtonWidgetController(staticButton) //
                    .withApply((val) -> controller.getInput().setJavaStatic(val)) //
                    .withGetter(() -> controller.getInput().isJavaStatic()) //
                    .withEnabledWhen(() -> controller.getInput().getElement().getOwner() instanceof Classifier || controller.getInput().isJavaStatic()) //
                    .withValidator((val) -> (val && !(controller.getInput().getElement().getOwner() instanceof Classifier)) //
                            ? Messages.getString("JavaPropertyPage.modifier.static.err.noinner") //
                            : null) //
            );

            // javaAnnotNote label and text field
            // Annotations label
            final Label annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            annotationsLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).indent(0, 10).create());
            // Annotation notes text field
            final Text javaAnnotText = new Text(section, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
            javaAnnotText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).hint(-1, 50).create());
            // Attach controller
            controller.addController(new TextWidgetController(javaAnnotText)
                    .withApply((val) -> controller.getInput().setJavaAnnotationNote(val))
                    .withGetter(() -> controller.getInput().getJavaAnnotationNote()));

            return section;
        }

        private Composite createDescriptionSection(Composite parent, JavaEnumerationPropertyPanelController controller) {
            // Section container
            Composite section = this.createSection(parent);

            // Javadoc label and text field
            // javadoc label
            final Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).indent(0, 10).create());
            // javadoc text field
            final Text javadocText = new Text(section, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
            javadocText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL).create());
            // Attach controller
            controller.addController(new TextWidgetController(javadocText)
                .withApply((val) -> controller.getInput().setDescriptionNote(val))
                .withGetter(() -> controller.getInput().getDescriptionNote()));

            return section;
        }
    }

}
