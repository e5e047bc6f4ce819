/*
 * Base of the property panel variants whose widgets are each bound to the model by a widget
 * controller. A text or button gets a getter that shows the model value and an apply function that
 * writes the user's change, and it is registered on the panel controller with addController. The
 * constructor lets a ControlledBuilder build the whole widget tree once and keeps only its top
 * composite. A variant supplies createUpperSections, and create always adds the Javadoc section
 * and the status section below those. Because the controllers do all reading and writing, the
 * panel's own input and editable calls have nothing to do.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.shared;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.JavaIdentifierValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.NameFieldValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.controllers.WidgetControllers;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Panel whose widgets each read and write the model through the getter and apply functions of a
 * controller registered on the panel controller. Its builder stacks the variant's sections above
 * the Javadoc and the no-code check box, and holds the rows these variants share.
 */
public abstract class AbstractControlledPanelUi<E extends JavaInfrastructureModelElement, C extends AbstractJavaCompositeController<E>>
        extends AbstractJavaUI<E, C> {

    /**
     * The only widget kept; the others are reached through their controllers and are disposed with
     * it.
     */
    private final Composite top;

    protected AbstractControlledPanelUi(C controller, ControlledBuilder<E, C> builder) {
        super(controller);
        // The whole widget tree is built here, once, while the panel is constructed; no later call
        // rebuilds it.
        this.top = builder.create();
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
    public void setInput(E proxy) {
        // No-op
    }

    /**
     * Builds the widgets of one variant and registers a widget controller for each of them on the
     * panel controller it was given. The spans used by each row helper add up to 12 columns, so
     * one helper call fills one row.
     */
    protected abstract static class ControlledBuilder<E extends JavaInfrastructureModelElement, C extends AbstractJavaCompositeController<E>>
            extends AbstractBuilder {
        /**
         * The panel controller that every widget controller is added to; the helpers also take a
         * controller as a parameter.
         */
        protected final C controller;

        protected ControlledBuilder(Composite container, C c) {
            super(container);
            this.controller = c;
        }

        /**
         * Single-column stack of sections; only the description grabs vertical space.
         */
        public Composite create() {
            var top = new Composite(getContainer(), SWT.NONE);
            var gridLayout = new GridLayout(1, false);
            // Stacked sections are kept 2 pixels apart.
            gridLayout.verticalSpacing = 2;
            top.setLayout(gridLayout);

            // Each create call on a factory returns a new GridData, so one factory can lay out
            // several sections.
            var gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            var gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            // Sections are created top to bottom, so the variant's sections always sit above the
            // Javadoc and the status section.
            createUpperSections(top, gdFactory1);
            createDescriptionSection(top, this.controller).setLayoutData(gdFactory2.create());
            createStatusSection(top, this.controller).setLayoutData(gdFactory1.create());
            return top;
        }

        /**
         * The variant's sections above the Javadoc, each laid out by the given factory.
         */
        protected abstract void createUpperSections(Composite top, GridDataFactory gdFactory);

        /**
         * A full-width label that starts with a default text, indented 4 pixels from the top; the
         * text it shows afterwards comes from the preview controller registered here.
         */
        protected Composite createPreviewSection(Composite parent, C c) {
            Composite section = createSection(parent);
            var preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            preview.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER)
                    .indent(0, 4).create());
            preview.setFont(getPreviewFont());
            c.addController(WidgetControllers.previewLabelController(preview, c));
            return section;
        }

        /**
         * Name: title 2 + name 10 = 12 columns
         */
        protected void createNameRow(Composite section, C c) {
            createRowTitle(section, Messages.getString("JavaPropertyPage.name.text.label"));
            Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
            // With empty-to-null conversion off, an emptied field is applied as an empty string,
            // never null; input is checked by JAVANAME_VALIDATOR.
            c.addController(new TextWidgetController(nameText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().getElement().setName(val))
                    .withGetter(() -> c.getInput().getElement().getName())
                    .withValidator(JavaIdentifierValidator.JAVANAME_VALIDATOR));
        }

        /**
         * Name: title 2 + name 5 + alias check 1 + alias 4 = 12 columns
         */
        protected void createNameAndAliasRow(Composite section, C c, Supplier<String> aliasGetter, Consumer<String> aliasApply) {
            createRowTitle(section, Messages.getString("JavaPropertyPage.name.text.label"));
            Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(5, 1).create());
            // Unlike createNameRow, the name is validated by a NameFieldValidator built on the
            // alias getter, so the check can take the current alias into account.
            c.addController(new TextWidgetController(nameText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().getElement().setName(val))
                    .withGetter(() -> c.getInput().getElement().getName())
                    .withValidator(new NameFieldValidator(aliasGetter)));

            // Checking copies the name as the alias; unchecking drops the alias, which hides its text.
            Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            javaAliasCheckBox.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(1, 1)
                    .align(SWT.RIGHT, SWT.CENTER).create());
            // The box shows as checked exactly when an alias exists. For example, checking it on
            // an element named Foo calls aliasApply with "Foo", and unchecking it calls aliasApply
            // with null.
            c.addController(new ButtonWidgetController(javaAliasCheckBox)
                    .withApply(val -> aliasApply.accept(val.booleanValue() ? c.getInput().getElement().getName() : null))
                    .withGetter(() -> aliasGetter.get() != null));
            Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            // Reads and writes the alias directly and is visible only while the alias is non-null,
            // so it appears once the box has been checked.
            c.addController(new TextWidgetController(javaAliasText)
                    .withConvertEmptyToNull(false)
                    .withApply(aliasApply)
                    .withGetter(aliasGetter)
                    .withValidator(JavaIdentifierValidator.JAVAALIAS_VALIDATOR)
                    .withVisibleWhen(() -> aliasGetter.get() != null));
        }

        /**
         * Visibility: title 2 + four radios of 2 + filler 2 = 12 columns
         */
        protected void createVisibilityRow(Composite section, C c, Supplier<VisibilityMode> getter, Consumer<VisibilityMode> apply) {
            // Each radio shows as checked when the getter returns its mode, and firing it applies
            // that mode. The Boolean passed to apply is ignored, so the mode written depends only
            // on which radio fired.
            createRowTitle(section, Messages.getString("JavaPropertyPage.visibility.label"));
            createButton(section, c, SWT.RADIO, "JavaPropertyPage.visibility.public.label",
                    () -> getter.get() == VisibilityMode.PUBLIC, val -> apply.accept(VisibilityMode.PUBLIC));
            createButton(section, c, SWT.RADIO, "JavaPropertyPage.visibility.package.label",
                    () -> getter.get() == VisibilityMode.PACKAGEVISIBILITY, val -> apply.accept(VisibilityMode.PACKAGEVISIBILITY));
            createButton(section, c, SWT.RADIO, "JavaPropertyPage.visibility.protected.label",
                    () -> getter.get() == VisibilityMode.PROTECTED, val -> apply.accept(VisibilityMode.PROTECTED));
            createButton(section, c, SWT.RADIO, "JavaPropertyPage.visibility.private.label",
                    () -> getter.get() == VisibilityMode.PRIVATE, val -> apply.accept(VisibilityMode.PRIVATE));
            // Pads the last 2 columns so the row ends at column 12.
            createRowFiller(section, 2);
        }

        /**
         * A check box or radio of 2 columns.
         */
        protected void createButton(Composite section, C c, int style, String labelKey, BooleanSupplier getter, Consumer<Boolean> apply) {
            Button button = new Button(section, style);
            button.setText(Messages.getString(labelKey));
            button.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            // The getter gives the checked state, and apply receives the new state as a Boolean.
            c.addController(new ButtonWidgetController(button)
                    .withApply(apply)
                    .withGetter(getter));
        }

        /**
         * A titled text of 10 columns.
         */
        protected void createTextRow(Composite section, C c, String labelKey, Supplier<String> getter, Consumer<String> apply) {
            // Unlike the name rows, this text has no validator and keeps the controller's default
            // empty handling.
            createRowTitle(section, Messages.getString(labelKey));
            Text text = new Text(section, SWT.BORDER);
            text.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
            c.addController(new TextWidgetController(text)
                    .withApply(apply)
                    .withGetter(getter));
        }

        /**
         * A full-width title, then a multi-line text with a 50-pixel height hint; the text grabs
         * width only, so it keeps that height when the panel grows.
         */
        protected Composite createAnnotationSection(Composite parent, C c, Supplier<String> getter, Consumer<String> apply) {
            Composite section = createSection(parent);
            Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL)
                    .indent(0, 10).create());
            Text text = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            text.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).hint(-1, 50).create());
            c.addController(new TextWidgetController(text)
                    .withApply(apply)
                    .withGetter(getter));
            return section;
        }

        /**
         * Private, and always added by create; its text is the only widget here that grabs height,
         * so it takes the panel's extra vertical space.
         */
        private Composite createDescriptionSection(Composite parent, C c) {
            Composite section = createSection(parent);
            Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL)
                    .indent(0, 10).create());
            Text text = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            text.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL).create());
            // Bound to the proxy's description note, not to the UML element.
            c.addController(new TextWidgetController(text)
                    .withApply(val -> c.getInput().setDescriptionNote(val))
                    .withGetter(() -> c.getInput().getDescriptionNote()));
            return section;
        }

        /**
         * A variant may override this; as written, it holds only the no-code box.
         */
        protected Composite createStatusSection(Composite parent, C c) {
            Composite section = createSection(parent);
            createNoCodeButton(section, c);
            return section;
        }

        protected void createNoCodeButton(Composite section, C c) {
            // Writes the proxy's no-code flag; the box grabs no space, so it keeps its natural
            // size at the left of the row.
            Button nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, false).create());
            c.addController(new ButtonWidgetController(nocodeButton)
                    .withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));
        }

        /**
         * The 2-column, left-aligned, vertically centred title that begins every titled row.
         */
        protected static Label createRowTitle(Composite section, String label) {
            Label title = new Label(section, SWT.NONE);
            title.setText(label);
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());
            return title;
        }
    }
}
