/*
 * Builds the SWT property panel for a Java data type. The constructor passes the parent composite
 * and the panel controller to a nested Builder. The Builder stacks preview, declaration,
 * description and status sections in one column and returns the root composite, which getTop
 * exposes and dispose releases. Each editable widget is paired with a widget controller registered
 * through addController. That controller reads the model through a getter lambda and writes
 * through an apply lambda, and can also validate, enable or show the widget. setInput and
 * setEditable do nothing here, so refreshing and editability rest with those registered
 * controllers.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javadatatype;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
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

final class JavaDataTypePropertyPanelUi extends AbstractJavaUI<JavaDataType, JavaDataTypePropertyPanelController> {

    /**
     * Root composite returned by Builder.create; it is assigned only in the constructor, so getTop
     * and dispose depend on construction having completed.
     */
    private Composite top;

    @Override
    public void dispose() {
        // Disposing the root also disposes every section and widget created under it, because SWT
        // disposes children along with their parent.
        this.top.dispose();

    }

    @Override
    public Composite getTop() {
        return this.top;
    }

    @Override
    public void setEditable(boolean onOff) {
        // Nothing to do: editability is handled by the widget controllers.
    }

    @Override
    public void setInput(JavaDataType proxy) {
        // Nothing to do: the widget controllers read the input from the controller.
    }

    /**
     * Builds the panel widgets and registers their widget controllers, which use
     * proxy getters and setters.
     * 
     * @param parent
     *            parent container.
     * @param controller
     *            the parent controller.
     */
    JavaDataTypePropertyPanelUi(Composite parent, JavaDataTypePropertyPanelController controller) {
        // The base class receives the controller before the builder runs, and the builder then
        // registers every widget controller on that same controller instance.
        super(controller);
        Builder builder = new Builder(parent, controller);
        this.top = builder.create();
    }

    private static class Builder extends AbstractJavaUI.AbstractBuilder {

        /**
         * Kept so each create*Section call can register widget controllers and reach the input
         * proxy through getInput inside the lambdas.
         */
        private JavaDataTypePropertyPanelController controller;

        public Builder(Composite container, JavaDataTypePropertyPanelController c) {
            super(container);
            this.controller = c;
        }

        public Composite create() {
            Composite top = new Composite(getContainer(), SWT.NONE);
            // A single column, so each section takes one full-width row in creation order, with
            // only 2 pixels between rows.
            GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            top.setLayout(gridLayout);

            // The first factory grabs horizontal space only; the second also grabs vertical space.
            // create() is called once per section because SWT controls must not share a GridData
            // instance.
            GridDataFactory gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            GridDataFactory gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            // Section order: preview, separator, declaration, separator, description, and status
            // last; only the description section receives extra height when the panel grows.
            createPreviewSection(top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);
            createDeclarationSection(top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);
            createDescriptionSection(top, this.controller).setLayoutData(gdFactory2.create());
            createStatusSection(top, this.controller).setLayoutData(gdFactory1.create());
            return top;
        }

        private Composite createPreviewSection(Composite parent, JavaDataTypePropertyPanelController c) {
            // Section composite
            Composite section = createSection(parent);

            Label preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            // Spans 12 columns, the same full-row width that the declaration rows add up to.
            preview.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER)
                    .indent(0, 4).create());
            preview.setFont(getPreviewFont());

            // The preview label gets its own controller from the shared factory, so its text
            // follows the controller's state rather than keeping the default message set above.
            c.addController(WidgetControllers.previewLabelController(preview, c));
            return section;

        }

        private Composite createStatusSection(Composite parent,
                JavaDataTypePropertyPanelController c) {
            // Section composite
            Composite section = createSection(parent);

            final Button javaElementButton = new Button(section, SWT.CHECK);
            javaElementButton.setText(Messages.getString("JavaPropertyPage.javadatatype.button.label"));
            javaElementButton.setToolTipText(Messages.getString("JavaPropertyPage.javadatatype.button.tooltip"));
            javaElementButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER)
                    .grab(false, false).indent(0, 0).create());
            // The checked state reflects whether the element carries the JavaDataType stereotype.
            // Toggling routes the new value to the controller's onSetJavaDataType rather than to
            // the proxy.
            c.addController(new ButtonWidgetController(javaElementButton)
                    .withApply(val -> c.onSetJavaDataType(val))
                    .withGetter(() -> c.getInput().getElement().isStereotyped(JavaDataType.MdaTypes.STEREOTYPE_ELT)));
            
            final Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER)
                    .grab(false, false).indent(0, 0).create());
            // Reads and writes the no-code flag directly on the input proxy.
            c.addController(new ButtonWidgetController(nocodeButton)
                    .withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));
            
            return section;
        }

        private Composite createDeclarationSection(Composite parent, JavaDataTypePropertyPanelController c) {
            // Section composite
            Composite section = createSection(parent);

            // Name
            Label nameLabel = new Label(section, SWT.NONE);
            nameLabel.setText(Messages.getString("JavaPropertyPage.name.text.label"));
            nameLabel.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            // The name row uses 2 columns for the label and 5 for the field; the alias checkbox
            // (1) and alias field (4) complete a 12-column row.
            nameLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            final Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(5, 1).create());
            // Empty text is applied as an empty string rather than null. The validator receives
            // the Java name through a supplier, so it sees the alias current at validation time,
            // not at build time.
            c.addController(new TextWidgetController(nameText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().getElement().setName(val))
                    .withGetter(() -> c.getInput().getElement().getName())
                    .withValidator(new NameFieldValidator(() -> c.getInput().getJavaName()))
                    );
            
            // Java specific name
            final Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            javaAliasCheckBox.setLayoutData(GridDataFactory.fillDefaults()
                    .grab(true, false).span(1, 1).align(SWT.TRAIL, SWT.CENTER).create());
            // Checking copies the current element name into the Java name, and unchecking sets it
            // to null; the checked state is simply "Java name is not null". For example, with the
            // element named Money, checking stores Money as the alias, which also makes the alias
            // text field below visible.
            c.addController(new ButtonWidgetController(javaAliasCheckBox)
                    .withApply(val -> c.getInput().setJavaName(val.booleanValue() ? c.getInput().getElement().getName() : null))
                    .withGetter(() -> c.getInput().getJavaName() != null));
            
            final Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            // Visible only while the Java name is non-null. Because empty text is passed as an
            // empty string rather than null, clearing this field keeps it visible and keeps the
            // checkbox checked; only unchecking hides it.
            c.addController(new TextWidgetController(javaAliasText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().setJavaName(val))
                    .withGetter(() -> c.getInput().getJavaName())
                    .withValidator(JavaIdentifierValidator.JAVAALIAS_VALIDATOR)
                    .withVisibleWhen(() -> c.getInput().getJavaName() != null));
            

            // Visibility
            Label visLabel = new Label(section, SWT.NONE);
            visLabel.setText(Messages.getString("JavaPropertyPage.visibility.label"));
            visLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());

            final Button publicButton = new Button(section, SWT.RADIO);
            publicButton.setText(Messages.getString("JavaPropertyPage.visibility.public.label"));
            publicButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Each visibility radio writes one fixed VisibilityMode regardless of the value
            // passed. Each getter compares the element's visibility with that one mode, so after a
            // refresh only the matching radio shows as selected.
            c.addController(new ButtonWidgetController(publicButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PUBLIC))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PUBLIC));

            final Button packageButton = new Button(section, SWT.RADIO);
            packageButton.setText(Messages.getString("JavaPropertyPage.visibility.package.label"));
            packageButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(packageButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PACKAGEVISIBILITY))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PACKAGEVISIBILITY));

            final Button protectedButton = new Button(section, SWT.RADIO);
            protectedButton.setText(Messages.getString("JavaPropertyPage.visibility.protected.label"));
            protectedButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(protectedButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PROTECTED))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PROTECTED));

            final Button privateButton = new Button(section, SWT.RADIO);
            privateButton.setText(Messages.getString("JavaPropertyPage.visibility.private.label"));
            privateButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(privateButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PRIVATE))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PRIVATE));

            // Modifiers
            
            (new Label(section, SWT.NONE)).setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());

            // The unlabeled label created just above fills the last 2 columns of the visibility
            // row (a 2-column label plus four radios of 2 columns each make 10). This modifiers
            // label therefore starts a fresh row.
            Label modLabel = new Label(section, SWT.NONE);
            modLabel.setText(Messages.getString("JavaPropertyPage.modifiers.label"));
            modLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());

            final Button staticButton = new Button(section, SWT.CHECK);
            staticButton.setText(Messages.getString("JavaPropertyPage.modifier.static.label"));
            staticButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Enabled when the owner is a Classifier, or when the flag is already set, so a static
            // flag on a non-nested type can still be cleared. The validator returns the noinner
            // message only when the value is true and the owner is not a Classifier. Example: an
            // owner that is not a Classifier with static false gives a disabled box; with static
            // true, the box is enabled and reports that message.
            c.addController(new ButtonWidgetController(staticButton)
                    .withApply(val -> c.getInput().setJavaStatic(val))
                    .withGetter(() -> c.getInput().isJavaStatic())
                    .withEnabledWhen(() -> (c.getInput().getElement().getOwner() instanceof Classifier) || c.getInput().isJavaStatic())
                    .withValidator(val -> val.booleanValue() && !(c.getInput().getElement().getOwner() instanceof Classifier) ? Messages.getString("JavaPropertyPage.modifier.static.err.noinner") : null));
            
            final Button finalButton = new Button(section, SWT.CHECK);
            finalButton.setText(Messages.getString("JavaPropertyPage.modifier.final.label"));
            finalButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Final (isLeaf) is enabled when it is already set or when the element is not
            // abstract. Example: abstract true and leaf false disables final, so the two modifiers
            // cannot be combined from this panel.
            c.addController(new ButtonWidgetController(finalButton)
                    .withApply(val -> c.getInput().getElement().setIsLeaf(val))
                    .withGetter(() -> c.getInput().getElement().isIsLeaf())
                    .withEnabledWhen(() -> c.getInput().getElement().isIsLeaf() || !c.getInput().getElement().isIsAbstract()));
            
            final Button abstractButton = new Button(section, SWT.CHECK);
            abstractButton.setText(Messages.getString("JavaPropertyPage.modifier.abstract.label"));
            abstractButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Mirror rule of the final checkbox: abstract is enabled when already set or when the
            // element is not a leaf. If both flags arrive set, both boxes stay enabled so either
            // can be cleared.
            c.addController(new ButtonWidgetController(abstractButton)
                    .withApply(val -> c.getInput().getElement().setIsAbstract(val))
                    .withGetter(() -> c.getInput().getElement().isIsAbstract())
                    .withEnabledWhen(() -> !c.getInput().getElement().isIsLeaf() || c.getInput().getElement().isIsAbstract()));


            // Annotations
            Label annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            // Spanning 12 columns pushes this label past the 8 columns used by the modifiers row,
            // with 10 pixels of extra space above it.
            annotationsLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1)
                    .align(SWT.FILL, SWT.FILL).indent(0, 10)
                    .create());

            // Multi-line, wrapping and vertically scrollable. It has a 50-pixel height hint and no
            // vertical grab, so it keeps that height while the description section takes the spare
            // space.
            final Text javaAnnotText = new Text(section, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
            javaAnnotText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1)
                    .align(SWT.FILL, SWT.FILL).hint(SWT.DEFAULT, 50).create());
            // The empty-text conversion is left at the controller's default here, unlike the name
            // and alias fields, which set it explicitly to false.
            c.addController(new TextWidgetController(javaAnnotText)
                    .withApply(val -> c.getInput().setJavaAnnotationNote(val))
                    .withGetter(() -> c.getInput().getJavaAnnotationNote()));

            return section;
        }

        private Composite createDescriptionSection(Composite parent,
                JavaDataTypePropertyPanelController c) {
            // Section composite
            Composite section = createSection(parent);

            // Same 12-column span and 10-pixel top indent as the annotations label, so the two
            // titles line up.
            Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1)
                    .align(SWT.FILL, SWT.FILL).indent(0, 10)
                    .create());

            final Text javadocText = new Text(section, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
            // Grabs both directions, so together with the section's vertical grab the javadoc
            // editor absorbs any extra panel height.
            javadocText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1)
                    .align(SWT.FILL, SWT.FILL).create());
            // Reads and writes the description note on the proxy; this is the last registered
            // controller, after those of the preview and declaration sections.
            c.addController(new TextWidgetController(javadocText)
                    .withApply(val -> c.getInput().setDescriptionNote(val))
                    .withGetter(() -> c.getInput().getDescriptionNote()));

            return section;
        }

    }
    

}
