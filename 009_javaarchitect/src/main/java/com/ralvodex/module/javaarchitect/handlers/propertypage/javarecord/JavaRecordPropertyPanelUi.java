package com.ralvodex.module.javaarchitect.handlers.propertypage.javarecord;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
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
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Panel for a Java record; its components have panels of their own. Each widget reads and writes
 * the model through the getter and apply functions of a controller registered on the panel
 * controller.
 */
final class JavaRecordPropertyPanelUi extends AbstractJavaUI<JavaRecord, JavaRecordPropertyPanelController> {

    private final Composite top;

    JavaRecordPropertyPanelUi(Composite parent, JavaRecordPropertyPanelController controller) {
        super(controller);
        this.top = new Builder(parent, controller).create();
    }

    /**
     * Disposing the top composite also disposes every widget built inside it.
     */
    @Override
    public void dispose() {
        this.top.dispose();
    }

    @Override
    public Composite getTop() {
        return this.top;
    }

    /**
     * Nothing to do here, since editing is handled per widget by the registered controllers.
     */
    @Override
    public void setEditable(boolean onOff) {
        // No-op
    }

    /**
     * Nothing to do here, since each widget controller reads the input through its own getter.
     */
    @Override
    public void setInput(JavaRecord proxy) {
        // No-op
    }

    private static class Builder extends AbstractBuilder {
        private final JavaRecordPropertyPanelController controller;

        public Builder(Composite container, JavaRecordPropertyPanelController c) {
            super(container);
            this.controller = c;
        }

        /**
         * Single-column stack of sections; only the description grabs vertical space.
         */
        public Composite create() {
            var top = new Composite(getContainer(), SWT.NONE);
            var gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            top.setLayout(gridLayout);

            var gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            var gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            createPreviewSection(top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);
            createDeclarationSection(top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);
            createAnnotationSection(top, this.controller).setLayoutData(gdFactory1.create());
            createDescriptionSection(top, this.controller).setLayoutData(gdFactory2.create());
            createStatusSection(top, this.controller).setLayoutData(gdFactory1.create());
            return top;
        }

        private Composite createPreviewSection(Composite parent, JavaRecordPropertyPanelController c) {
            Composite section = createSection(parent);
            var preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            preview.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER)
                    .indent(0, 4).create());
            preview.setFont(getPreviewFont());
            c.addController(WidgetControllers.previewLabelController(preview, c));
            return section;
        }

        private Composite createDeclarationSection(Composite parent, JavaRecordPropertyPanelController c) {
            Composite section = createSection(parent);

            // Name: title 2 + name 5 + alias check 1 + alias 4 = 12 columns
            createRowTitle(section, Messages.getString("JavaPropertyPage.name.text.label"));
            Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(5, 1).create());
            c.addController(new TextWidgetController(nameText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().getElement().setName(val))
                    .withGetter(() -> c.getInput().getElement().getName())
                    .withValidator(new NameFieldValidator(() -> c.getInput().getJavaName())));

            // Checking copies the name as the alias; unchecking drops the alias, which hides its text.
            Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            javaAliasCheckBox.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(1, 1)
                    .align(SWT.RIGHT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(javaAliasCheckBox)
                    .withApply(val -> c.getInput().setJavaName(val.booleanValue() ? c.getInput().getElement().getName() : null))
                    .withGetter(() -> c.getInput().getJavaName() != null));
            Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            c.addController(new TextWidgetController(javaAliasText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().setJavaName(val))
                    .withGetter(() -> c.getInput().getJavaName())
                    .withValidator(JavaIdentifierValidator.JAVAALIAS_VALIDATOR)
                    .withVisibleWhen(() -> c.getInput().getJavaName() != null));

            // Visibility: title 2 + four radios of 2 + filler 2 = 12 columns
            createRowTitle(section, Messages.getString("JavaPropertyPage.visibility.label"));
            Button publicButton = new Button(section, SWT.RADIO);
            publicButton.setText(Messages.getString("JavaPropertyPage.visibility.public.label"));
            publicButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(publicButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PUBLIC))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PUBLIC));
            Button packageButton = new Button(section, SWT.RADIO);
            packageButton.setText(Messages.getString("JavaPropertyPage.visibility.package.label"));
            packageButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(packageButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PACKAGEVISIBILITY))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PACKAGEVISIBILITY));
            Button protectedButton = new Button(section, SWT.RADIO);
            protectedButton.setText(Messages.getString("JavaPropertyPage.visibility.protected.label"));
            protectedButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(protectedButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PROTECTED))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PROTECTED));
            Button privateButton = new Button(section, SWT.RADIO);
            privateButton.setText(Messages.getString("JavaPropertyPage.visibility.private.label"));
            privateButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(privateButton)
                    .withApply(val -> c.getInput().getElement().setVisibility(VisibilityMode.PRIVATE))
                    .withGetter(() -> c.getInput().getElement().getVisibility() == VisibilityMode.PRIVATE));
            createRowFiller(section, 2);

            createRowTitle(section, Messages.getString("JavaPropertyPage.modifiers.label"));
            Button staticButton = new Button(section, SWT.CHECK);
            staticButton.setText(Messages.getString("JavaPropertyPage.modifier.static.label"));
            staticButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(staticButton)
                    .withApply(val -> c.getInput().setJavaStatic(val))
                    .withGetter(() -> c.getInput().isJavaStatic()));
            createRowFiller(section, 8);

            return section;
        }

        private Composite createAnnotationSection(Composite parent, JavaRecordPropertyPanelController c) {
            Composite section = createSection(parent);
            Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL)
                    .indent(0, 10).create());
            Text text = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            text.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).hint(-1, 50).create());
            c.addController(new TextWidgetController(text)
                    .withApply(val -> c.getInput().setJavaAnnotationNote(val))
                    .withGetter(() -> c.getInput().getJavaAnnotationNote()));
            return section;
        }

        private Composite createDescriptionSection(Composite parent, JavaRecordPropertyPanelController c) {
            Composite section = createSection(parent);
            Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL)
                    .indent(0, 10).create());
            Text text = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            text.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL).create());
            c.addController(new TextWidgetController(text)
                    .withApply(val -> c.getInput().setDescriptionNote(val))
                    .withGetter(() -> c.getInput().getDescriptionNote()));
            return section;
        }

        private Composite createStatusSection(Composite parent, JavaRecordPropertyPanelController c) {
            Composite section = createSection(parent);

            Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, false).create());
            c.addController(new ButtonWidgetController(nocodeButton)
                    .withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));
            return section;
        }

        private static Label createRowTitle(Composite section, String label) {
            Label title = new Label(section, SWT.NONE);
            title.setText(label);
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            return title;
        }
    }
}
