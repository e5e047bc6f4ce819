package com.ralvodex.module.javaarchitect.handlers.propertypage.jarfile;

import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.artifact.JarFile;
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
 * Panel for a jar file artifact: its main class, sources and ant build. Each widget reads and
 * writes the model through the getter and apply functions of a controller registered on the panel
 * controller.
 */
final class JarFilePropertyPanelUi extends AbstractJavaUI<JarFile, JarFilePropertyPanelController> {

    private final Composite top;

    JarFilePropertyPanelUi(Composite parent, JarFilePropertyPanelController controller) {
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
    public void setInput(JarFile proxy) {
        // No-op
    }

    private static class Builder extends AbstractBuilder {
        private final JarFilePropertyPanelController controller;

        public Builder(Composite container, JarFilePropertyPanelController c) {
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
            createDescriptionSection(top, this.controller).setLayoutData(gdFactory2.create());
            createStatusSection(top, this.controller).setLayoutData(gdFactory1.create());
            return top;
        }

        private Composite createDeclarationSection(Composite parent, JarFilePropertyPanelController c) {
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

            createRowTitle(section, Messages.getString("JavaPropertyPage.jarfile.mainclass.label"));
            Text mainClassText = new Text(section, SWT.BORDER);
            mainClassText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
            c.addController(new TextWidgetController(mainClassText)
                    .withApply(val -> c.getInput().setJavaMainClass(val))
                    .withGetter(() -> c.getInput().getJavaMainClass()));

            createRowTitle(section, Messages.getString("JavaPropertyPage.jarfile.sources.label"));
            Text sourcesText = new Text(section, SWT.BORDER);
            sourcesText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
            c.addController(new TextWidgetController(sourcesText)
                    .withApply(val -> c.getInput().setJavaSourcesPath(val))
                    .withGetter(() -> c.getInput().getJavaSourcesPath()));

            createRowTitle(section, Messages.getString("JavaPropertyPage.jarfile.antfile.label"));
            Text antFileText = new Text(section, SWT.BORDER);
            antFileText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
            c.addController(new TextWidgetController(antFileText)
                    .withApply(val -> c.getInput().setAntFilePath(val))
                    .withGetter(() -> c.getInput().getAntFilePath()));

            createRowTitle(section, Messages.getString("JavaPropertyPage.jarfile.anttarget.label"));
            Text antTargetText = new Text(section, SWT.BORDER);
            antTargetText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
            c.addController(new TextWidgetController(antTargetText)
                    .withApply(val -> c.getInput().setAntTargetNote(val))
                    .withGetter(() -> c.getInput().getAntTargetNote()));

            return section;
        }

        private Composite createDescriptionSection(Composite parent, JarFilePropertyPanelController c) {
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

        private Composite createStatusSection(Composite parent, JarFilePropertyPanelController c) {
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
