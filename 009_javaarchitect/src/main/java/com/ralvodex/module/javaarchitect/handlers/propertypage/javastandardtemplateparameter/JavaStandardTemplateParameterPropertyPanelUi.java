package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardtemplateparameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.templateparameter.JavaStandardTemplateParameter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.JavaIdentifierValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Panel for a template parameter (Java type parameter) with its bound. Each widget reads and
 * writes the model through the getter and apply functions of a controller registered on the panel
 * controller.
 */
final class JavaStandardTemplateParameterPropertyPanelUi extends AbstractJavaUI<JavaStandardTemplateParameter, JavaStandardTemplateParameterPropertyPanelController> {

    private final Composite top;

    JavaStandardTemplateParameterPropertyPanelUi(Composite parent, JavaStandardTemplateParameterPropertyPanelController controller) {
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
    public void setInput(JavaStandardTemplateParameter proxy) {
        // No-op
    }

    private static class Builder extends AbstractBuilder {
        private final JavaStandardTemplateParameterPropertyPanelController controller;

        public Builder(Composite container, JavaStandardTemplateParameterPropertyPanelController c) {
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

            createDeclarationSection(top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);
            createAnnotationSection(top, this.controller).setLayoutData(gdFactory1.create());
            createDescriptionSection(top, this.controller).setLayoutData(gdFactory2.create());
            createStatusSection(top, this.controller).setLayoutData(gdFactory1.create());
            return top;
        }

        private Composite createDeclarationSection(Composite parent, JavaStandardTemplateParameterPropertyPanelController c) {
            Composite section = createSection(parent);

            // Name: title 2 + name 10 = 12 columns
            createRowTitle(section, Messages.getString("JavaPropertyPage.name.text.label"));
            Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
            c.addController(new TextWidgetController(nameText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().getElement().setName(val))
                    .withGetter(() -> c.getInput().getElement().getName())
                    .withValidator(JavaIdentifierValidator.JAVANAME_VALIDATOR));

            createRowTitle(section, Messages.getString("JavaPropertyPage.extendedtype.text.label"));
            Text extendsText = new Text(section, SWT.BORDER);
            extendsText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
            c.addController(new TextWidgetController(extendsText)
                    .withApply(val -> c.getInput().setJavaExtends(val))
                    .withGetter(() -> c.getInput().getJavaExtends()));

            createRowTitle(section, Messages.getString("JavaPropertyPage.modifiers.label"));
            Button fullNameButton = new Button(section, SWT.CHECK);
            fullNameButton.setText(Messages.getString("JavaPropertyPage.fullname.label"));
            fullNameButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(fullNameButton)
                    .withApply(val -> c.getInput().setJavaFullName(val))
                    .withGetter(() -> c.getInput().isJavaFullName()));
            createRowFiller(section, 8);

            return section;
        }

        private Composite createAnnotationSection(Composite parent, JavaStandardTemplateParameterPropertyPanelController c) {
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

        private Composite createDescriptionSection(Composite parent, JavaStandardTemplateParameterPropertyPanelController c) {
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

        private Composite createStatusSection(Composite parent, JavaStandardTemplateParameterPropertyPanelController c) {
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
