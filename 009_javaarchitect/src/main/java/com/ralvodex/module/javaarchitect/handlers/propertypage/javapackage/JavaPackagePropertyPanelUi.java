/*
 * Builds the SWT content of the Java package property panel and binds each widget to the model
 * through widget controllers registered on the panel controller. Each widget controller pairs a
 * getter that reads the model with an apply callback that writes it, and may add a validator or a
 * visibility or enablement condition. The panel itself ignores setInput and setEditable and leaves
 * refreshing and editing to those registered controllers. A nested Builder creates preview,
 * declaration, JPMS, description and status sections in a one-column grid and returns the top
 * composite, which dispose destroys together with its child widgets.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javapackage;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.CompositeWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.LabelWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable.LinksTablePanelProvider;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

final class JavaPackagePropertyPanelUi extends AbstractJavaUI<JavaPackage, JavaPackagePropertyPanelController>
        {
    /**
     * Root composite created by the Builder during construction; getTop hands it to the provider.
     */
    private Composite top;

    @Override
    public void dispose() {
        this.top.dispose();
    }

    @Override
    public Composite getTop() {
        return this.top;
    }

    @Override
    public void setEditable(boolean onOff) {
        // Nothing to do
    }

    @Override
    public void setInput(JavaPackage proxy) {
        // Nothing to do
    }

    JavaPackagePropertyPanelUi(Composite parent, JavaPackagePropertyPanelController controller) {
        super(controller);
        // The Builder registers its widget bindings on this same controller while it creates the
        // widgets.
        Builder builder = new Builder(parent, controller);
        this.top = builder.create();
    }

    @SuppressWarnings("synthetic-access")
    private static class Builder extends AbstractBuilder {

        private JavaPackagePropertyPanelController controller;

        public Builder(Composite container, JavaPackagePropertyPanelController c) {
            super(container);
            this.controller = c;
        }

        /**
         * Sections stack in a single column; those laid out with gdFactory2 also grab vertical
         * space, so the JPMS and description areas absorb extra height while the other sections
         * keep their preferred height.
         */
        public Composite create() {
            Composite top = new Composite(getContainer(), SWT.NONE);
            GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            top.setLayout(gridLayout);

            GridDataFactory gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            GridDataFactory gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            createPreviewSection(top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);
            createDeclarationSection(top, this.controller).setLayoutData(gdFactory1.create());

            createSectionSeparator(top);
            createJpmsSection(top, this.controller).setLayoutData(gdFactory2.create());

            createDescriptionSection(top, this.controller)
                    .setLayoutData(gdFactory2.create());

            // Create section for actions
            createStatusSection(top, this.controller).setLayoutData(gdFactory1.create());
            return top;
        }

        /**
         * The preview label shows the package declaration line for the current input and is filled
         * by its getter, not by the static default text.
         */
        private Composite createPreviewSection(Composite parent, JavaPackagePropertyPanelController c) {
            Composite section = createSection(parent);

            Label preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            preview.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER)
                            .indent(0, 4).create());
            preview.setFont(getPreviewFont());
            c.addController(new LabelWidgetController(preview).withGetter(() -> {
                // Order matters: the no-code case wins over the no-package case, and the namespace
                // solver is only asked when neither applies. A package whose solved full name is
                // a.b is shown as "package a.b;".
                if (c.getInput().isNoCode())
                    return Messages.getString("JavaPropertyPage.preview.nocode");
                if (c.getInput().isJavaNoPackage())
                    return Messages.getString("JavaPropertyPage.javapackage.nopackage.preview");
                try {
                    // Compute namespace
                    INamespaceSolver namespaceSolver = c.getGenerator().getNamespaceSolver();
                    String fullName = namespaceSolver.getFullName(c.getInput().getElement());
                    return "package " + fullName + ";";
                } catch (RuntimeException e) {
                    // Any runtime failure while solving the namespace is shown as the exception
                    // text in the label instead of being propagated.
                    return e.toString();
                }
            }));
            return section;
        }

        /**
         * Three check boxes for the stereotype, no-code and no-package flags, each bound through a
         * ButtonWidgetController whose getter reads the current flag and whose apply writes the
         * checked state back.
         */
        private Composite createStatusSection(Composite parent, JavaPackagePropertyPanelController c) {
            Composite section = createSection(parent);

            GridDataFactory gdFact = GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.CENTER);

            // Java package stereotype
            Button javaElementButton = new Button(section, SWT.CHECK);
            javaElementButton.setText(Messages.getString("JavaPropertyPage.javapackage.button.label"));
            javaElementButton.setToolTipText(Messages.getString("JavaPropertyPage.javapackage.button.tooltip"));
            javaElementButton.setLayoutData(gdFact.create());
            // onSetJavaPackage only opens a transaction when the requested stereotype state
            // differs from the current one, so re-applying the same state writes nothing.
            c.addController(new ButtonWidgetController(javaElementButton)
                    .withApply(val -> c.onSetJavaPackage(val))
                    .withGetter(() -> c.getInput().getElement().isStereotyped(JavaPackage.MdaTypes.STEREOTYPE_ELT)));

            // NoCode
            Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(gdFact.create());
            c.addController(new ButtonWidgetController(nocodeButton)
                    .withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));

            // NoPackage
            Button noPackageButton = new Button(section, SWT.CHECK);
            noPackageButton.setText(Messages.getString("JavaPropertyPage.javapackage.nopackage.label"));
            noPackageButton.setToolTipText(Messages.getString("JavaPropertyPage.javapackage.nopackage.tooltip"));
            noPackageButton.setLayoutData(gdFact.create());
            c.addController(new ButtonWidgetController(noPackageButton)
                    .withGetter(() -> c.getInput().isJavaNoPackage())
                    .withApply(val -> c.getInput().setJavaNoPackage(val)));

            return section;
        }

        /**
         * Holds the name row and, below it, a multi-line annotations text with a 50-pixel height
         * hint, bound to the package's Java annotation note.
         */
        private Composite createDeclarationSection(Composite parent, JavaPackagePropertyPanelController c) {
            Composite section = createSection(parent);

            // Name
            createNameRow(section, c);

            // Java Annotations
            Label annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            annotationsLabel.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(12, 1)
                            .indent(0, 10).create());

            Text javaAnnotText = new Text(section, SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
            javaAnnotText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).hint(-1, 50)
                    .create());
            c.addController(new TextWidgetController(javaAnnotText)
                    .withApply(val -> c.getInput().setJavaAnnotationNote(val))
                    .withGetter(() -> c.getInput().getJavaAnnotationNote()));
            return section;
        }

        /**
         * Javadoc text area bound to the package's description note; it grabs space in both
         * directions, so it grows with the panel.
         */
        private Composite createDescriptionSection(Composite parent, JavaPackagePropertyPanelController c) {
            Composite section = createSection(parent);

            Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(12, 1).indent(0, 10).create());

            Text javadocText = new Text(section, SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
            javadocText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1)
                    .create());
            c.addController(new TextWidgetController(javadocText)
                    .withApply(val -> c.getInput().setDescriptionNote(val))
                    .withGetter(() -> c.getInput().getDescriptionNote()));
            return section;
        }

        /**
         * The row is laid out as label (2 columns), name text (5), alias check box (1) and alias
         * text (4), which is twelve columns in total.
         */
        private void createNameRow(Composite section, JavaPackagePropertyPanelController c) {
            Label nameLabel = new Label(section, SWT.NONE);
            nameLabel.setText(Messages.getString("JavaPropertyPage.namespace.name.text.label"));
            nameLabel.setToolTipText(Messages.getString("JavaPropertyPage.namespace.name.text.tooltip"));
            nameLabel.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                            .align(SWT.BEGINNING, SWT.CENTER)
                            .create());

            Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.namespace.name.text.tooltip"));
            nameText.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(5, 1).create());
            // validateName splits the name on dots and returns the message for the first segment
            // the validator rejects. It accepts any name while a Java alias is set, because the
            // alias is validated instead.
            c.addController(new TextWidgetController(nameText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().getElement().setName(val))
                    .withGetter(() -> c.getInput().getElement().getName())
                    .withValidator(val -> c.validateName(val)));

            // JavaAlias checkbox
            Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            javaAliasCheckBox.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(1, 1)
                    .align(SWT.END, SWT.CENTER)
                    .create());
            // Checking the box seeds the alias with the current model name, so the alias field
            // appears pre-filled. Unchecking sets the Java name to null, which hides the alias
            // field and makes name validation apply again.
            c.addController(new ButtonWidgetController(javaAliasCheckBox)
                    .withApply(val -> c.getInput()
                            .setJavaName(val ? c.getInput().getElement().getName() : null))
                    .withGetter(() -> c.getInput().getJavaName() != null));

            // Text field for java alias
            Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.namespace.alias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1)
                    .create());
            // Shown only while a Java name is set; validateAlias checks each dot-separated segment
            // and lets a null alias pass.
            c.addController(new TextWidgetController(javaAliasText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().setJavaName(val))
                    .withGetter(() -> c.getInput().getJavaName())
                    .withValidator(val -> c.validateAlias(val))
                    .withVisibleWhen(() -> c.getInput().getJavaName() != null));
        }

        /**
         * The whole section is bound to its own CompositeWidgetController so it can be hidden as
         * one unit; the visibility condition re-reads the reverse configuration and hides the
         * section when the Java version is Java8.
         */
        private Composite createJpmsSection(Composite parent, JavaPackagePropertyPanelController c) {
            Composite section = createSection(parent);

            CompositeWidgetController sectionController = new CompositeWidgetController(section)
                    .withVisibleWhen(() ->
                    // Invisible if Java8 is active
                    c.getGenerator().getConfig(ICodeReverseConfig.class).getJavaVersion() != JavaArchitectParameters.JavaVersion.Java8);
            c.addController(sectionController);

            GridDataFactory gdFact = GridDataFactory.fillDefaults().span(12, 1).grab(true, false);

            //
            // "Package is exported" checkbox.
            //
            Button exportedButton = new Button(section, SWT.CHECK);
            exportedButton.setText(Messages.getString("JavaPropertyPage.javapackage.export.button.label"));
            exportedButton.setToolTipText(Messages.getString("JavaPropertyPage.javapackage.export.button.tooltip"));
            exportedButton.setLayoutData(gdFact.copy().align(SWT.BEGINNING, SWT.CENTER).create());

            // Checked means the package is public or has a JpmsExportTo link. Applying true makes
            // it public, while applying false makes it protected if it owns a public or protected
            // sub package and private otherwise. The box is disabled while any JpmsExportTo link
            // exists.
            sectionController.addController(new ButtonWidgetController(exportedButton)
                    .withGetter(c::isExported)
                    .withApply(c::setExported)
                    .withEnabledWhen(c::isExportEnabled));

            //
            // Export link table.
            //
            LinksTablePanelProvider<JavaPackage, JpmsExportTable.JpmsExportLine> exportTable = new LinksTablePanelProvider<>(
                    c.getJavaModule(),
                    new JpmsExportTable.JpmsExportAccessor());
            Composite exportTableComposite = exportTable.createPanel(section);
            // grab changes gdFact itself rather than a copy; the check box above is unaffected
            // because it was laid out from a copy.
            exportTableComposite.setLayoutData(gdFact.grab(true, true).create());
            // After the default refresh, this binding pushes the root controller's input into the
            // table; it is the only place where the table receives its input.
            c.addController(new CompositeWidgetController(exportTableComposite) {
                @Override
                public void refresh() {
                    super.refresh();
                    exportTable.setInput(this.getRootController().getInput());
                }
            });

            return section;
        }
    }
}
