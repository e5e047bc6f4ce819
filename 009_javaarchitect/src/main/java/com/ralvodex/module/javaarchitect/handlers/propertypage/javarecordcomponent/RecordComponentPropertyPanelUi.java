/*
 * Builds and drives the SWT property panel for a record component. The constructor hands the
 * parent composite to a Builder, which stacks the sections in a one-column grid: preview, name
 * with modifiers, type, annotations, description and no-code status. Each editable widget is
 * wrapped in a widget controller whose getter reads from the controller's current input and whose
 * apply lambda writes back to it. These widget controllers are registered on the panel controller.
 * The type section is delegated to the shared TypeSectionUi through RcTypeAccessor and
 * RcCollAccessor. An Updater receives each new input and updates the editable state from the
 * element's modifiability.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javarecordcomponent;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.JavaIdentifierValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.NameFieldValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.IWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.LabelWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.TypeSectionUi;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * UI for Java RecordComponent property panel.
 */
final class RecordComponentPropertyPanelUi
        extends AbstractJavaUI<TypedElementFacade, RecordComponentPropertyPanelController> {

    /**
     * Updates the UI when the input changes.
     */
    static class Updater {

        private Widgets widgets;
        private RecordComponentPropertyPanelController controller;

        /**
         * Constructor.
         * 
         * @param widgets the root Widgets instance
         * @param controller the controller instance
         */
        public Updater(Widgets widgets,
                RecordComponentPropertyPanelController controller) {

            this.widgets = widgets;
            this.controller = controller;
        }

        /**
         * Tells whether the user may choose multiple cardinalities or not.
         *
         * @param proxy The JavaStandardAttribute instance
         * @return true if the maximum cardinality is &gt; 1 or not a number.
         */
        public boolean isMultipleCard(JavaStandardAttribute proxy) {
            // Starts false, so only a parsed maximum above 1 or an unparsable one turns it on.
            boolean multiple = false;

            // The maximum "3" parses to 3 and gives true, while "1" or "0" gives false. A
            // non-numeric value such as "*" makes parseInt throw NumberFormatException, which is
            // caught and counted as multiple, and so is a null maximum.
            try {
                if (Integer.parseInt(proxy.getElement().getMultiplicityMax()) > 1) {
                    multiple = true;
                }
            } catch (NumberFormatException e) {
                multiple = true;
            }
            return multiple;
        }

        /**
         * Refresh editable status.
         *
         * @param onOff if true, set ui widgets editable else make them read only.
         */
        public void setEditable(boolean onOff) {
            // nothing to do
        }

        /**
         * Set the Attribute Facade shown by the UI.
         *
         * @param gen the generator instance
         * @param proxy the accessed facade - the same as previously, but with refreshed data.
         */
        public void update(IGeneratorAccess gen, TypedElementFacade proxy) {
            // Sets the editable state depending on the Modifiable state of the associated element
            setEditable(proxy.getElement().isModifiable());
        }
    }

    /*
     * Instance members
     */
    private Updater updater;
    /**
     * Starts as an empty set so the field is never null. The constructor replaces it with the
     * builder's set, whose top is filled in.
     */
    private Widgets widgets = new Widgets();

    /**
     * Constructor.
     * 
     * @param parent the parent Composite
     * @param rcPropertyPanelController the controller instance
     */
    RecordComponentPropertyPanelUi(Composite parent, RecordComponentPropertyPanelController rcPropertyPanelController) {
        super(rcPropertyPanelController);
        // Reads the controller field inherited from the base class, so the super call must come
        // first to store it before the builder uses it.
        Builder builder = new Builder(parent, this.controller);
        this.widgets = builder.create();
        // Created after the builder has run so the updater receives the populated widget set, not
        // the initial empty one.
        this.updater = new Updater(this.widgets, this.controller);
    }

    @Override
    public void dispose() {
        // Disposing the top composite also disposes every child widget SWT created under it, which
        // covers the whole panel.
        this.widgets.top.dispose();
    }

    @Override
    public Composite getTop() {
        // The root composite built by the Builder; the provider returns it as the panel.
        return this.widgets.top;
    }

    /**
     * @return Returns the updater.
     */
    public Updater getUpdater() {
        return this.updater;
    }

    @Override
    public void setEditable(boolean onOff) {
        // Forwarded to the Updater, which currently leaves the widgets untouched.
        this.updater.setEditable(onOff);
    }

    @Override
    public void setInput(TypedElementFacade proxy) {
        // Passes the controller's generator with the facade; update only derives the editable
        // state from whether the element is modifiable.
        this.updater.update(this.controller.getGenerator(), proxy);
    }

    /**
     * Widgets builder.
     */
    private static class Builder extends AbstractBuilder {

        /**
         * Shared by every row title: it spans two columns, grabs horizontal space and centers the
         * label vertically. create() returns a new GridData each call, so titles never share
         * layout data objects.
         */
        private static final GridDataFactory ROW_LABEL_GDFACTORY = 
                        GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.BEGINNING, SWT.CENTER);
        /**
         * The controller that every section binds its widget controllers to.
         */
        private RecordComponentPropertyPanelController controller;
        private final Widgets widgets;

        /**
         * Constructor.
         * 
         * @param container the parent Composite 
         * @param c the controller instance
         */
        public Builder(Composite container, RecordComponentPropertyPanelController c) {
            super(container);
            this.controller = c;
            this.widgets = new Widgets();
        }

        /**
         * Builds the widgets.
         * 
         * @return the root Widgets instance
         */
        public Widgets create() {
            // The root composite is created directly in the container; each section built below
            // becomes its child.
            widgets.top = new Composite(getContainer(), SWT.NONE);
            // A single column stacks the sections top to bottom in creation order. A vertical
            // spacing of 2 pixels keeps the stacked sections close together.
            GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            widgets.top.setLayout(gridLayout);
            // gdFactory1 only grabs horizontal space, while gdFactory2 also grabs vertical space.
            // The annotation and description sections use gdFactory2, so they absorb any extra
            // height.
            GridDataFactory gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            GridDataFactory gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            // Creation order is display order, so reordering these calls reorders the panel;
            // separators divide the first three sections.
            createPreviewSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            createNameSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            createTypeSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            
            // These two sections hold the multi-line texts, so they get the vertically grabbing
            // layout data.
            createAnnotationSection(widgets.top, controller).setLayoutData(gdFactory2.create());
            createDescriptionSection(widgets.top, controller).setLayoutData(gdFactory2.create());
            // The no-code section comes last and only takes the height it needs.
            createStatusSection(widgets.top, controller).setLayoutData(gdFactory1.create());
            
            return this.widgets;
        }

        private Composite createAnnotationSection(Composite parent, RecordComponentPropertyPanelController c) {
            Composite section = createSection(parent);
            
            // title
            Label annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label")); 
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip")); 
            // Spans the same 12 columns as the text below, with a 10-pixel top indent to set the
            // title apart from the section above.
            annotationsLabel.setLayoutData(GridDataFactory
                    .fillDefaults()
                    .grab(true, false)
                    .span(12, 1)
                    .align(SWT.FILL, SWT.FILL)
                    .indent(0, 10)
                    .create());
            
            // annot text
            Text javaAnnotText = new Text(section, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
            // Grabs both directions so the multi-line text fills the space its section is given.
            javaAnnotText.setLayoutData(GridDataFactory
                    .fillDefaults()
                    .grab(true, true)
                    .span(12, 1).align(SWT.FILL, SWT.FILL)
                    .create());
            // Binds the text to the Java annotation note: the getter fills it from the input and
            // the apply lambda writes the edited text back. Unlike the name fields, this binding
            // does not call withConvertEmptyToNull(false).
            c.addController(new TextWidgetController(javaAnnotText)
                    .withApply(val -> c.getInput().setJavaAnnotationNote(val))
                    .withGetter(() -> c.getInput().getJavaAnnotationNote()));
            
            return section;
        }
        
        private Composite createDescriptionSection(Composite parent, RecordComponentPropertyPanelController c) {
            Composite section = createSection(parent);
            
            // title
            Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label")); 
            // Same full-width, indented title layout as the annotations title.
            title.setLayoutData(GridDataFactory
                    .fillDefaults()
                    .grab(true, false)
                    .span(12, 1)
                    .align(SWT.FILL, SWT.FILL)
                    .indent(0, 10)
                    .create());
            
            // Description text
            Text javadocText = new Text(section, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
            javadocText.setLayoutData(GridDataFactory
                    .fillDefaults()
                    .grab(true, true)
                    .span(12, 1)
                    .align(SWT.FILL, SWT.FILL)
                    .create());
            // Binds the text to the input's description note, which holds the Javadoc text.
            c.addController(new TextWidgetController(javadocText)
                    .withApply(val -> c.getInput().setDescriptionNote(val))
                    .withGetter(() -> c.getInput().getDescriptionNote()));
            
            return section;
        }

        private void createModifiersRow(Composite section, RecordComponentPropertyPanelController c) {
            // The two-column title comes first, then each modifier checkbox takes two columns.
            createRowTitle(section, Messages.getString("JavaPropertyPage.modifiers.label")); 
            
            // static
            Button staticButton = new Button(section, SWT.CHECK);
            staticButton.setText(Messages.getString("JavaPropertyPage.modifier.static.label"));
            staticButton.setLayoutData(GridDataFactory
                    .fillDefaults()
                    .grab(true, false)
                    .span(2, 1)
                    .align(SWT.BEGINNING, SWT.CENTER)
                    .create());
            // The checkbox state is read from isJavaStatic and written back through setJavaStatic.
            c.addController(new ButtonWidgetController(staticButton)
                    .withApply(val -> c.getInput().setJavaStatic(val))
                    .withGetter(() -> c.getInput().isJavaStatic()));
            
            // final
            Button finalButton = new Button(section, SWT.CHECK);
            finalButton.setText(Messages.getString("JavaPropertyPage.modifier.final.label")); 
            finalButton.setLayoutData(GridDataFactory
                    .fillDefaults()
                    .grab(true, false)
                    .span(2, 1)
                    .align(SWT.BEGINNING, SWT.CENTER)
                    .create());
            // Same pattern for the final modifier.
            c.addController(new ButtonWidgetController(finalButton)
                    .withApply(val -> c.getInput().setJavaFinal(val))
                    .withGetter(() -> c.getInput().isJavaFinal()));
            
            // fill remaining columns
            createRowFiller(section, 2);
        }
        
        private void createNameRow(Composite section, RecordComponentPropertyPanelController c) {
            // In this row the spans add up to 12: title 2, name 5, alias checkbox 1 and alias text
            // 4.
            createRowTitle(section, Messages.getString("JavaPropertyPage.name.text.label")); 

            // name
            Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory
                    .fillDefaults()
                    .grab(true, false)
                    .span(5, 1)
                    .create());
            // Edits the model element's own name, not a Java-specific one, and opts out of
            // empty-to-null conversion. Its validator gets a supplier of the current Java alias,
            // read when validation runs.
            c.addController(new TextWidgetController(nameText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().getElement().setName(val))
                    .withGetter(() -> c.getInput().getElement().getName())
                    .withValidator(new NameFieldValidator(() -> c.getInput().getJavaName())));

            // java alias check
            Button javaAliasCheckBox = new Button(section, SWT.CHECK);
            javaAliasCheckBox.setText(Messages.getString("JavaPropertyPage.javaalias.check.label"));
            javaAliasCheckBox.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.check.tooltip"));
            javaAliasCheckBox.setLayoutData(GridDataFactory
                    .fillDefaults()
                    .grab(true, false)
                    .span(1, 1)
                    .align(SWT.END, SWT.CENTER)
                    .create());
            // Checking copies the current model name into the Java name, and unchecking sets it to
            // null; the box shows checked exactly when a Java name exists. For a component named
            // "value", checking sets the Java name to "value" and reveals the alias text below.
            c.addController(new ButtonWidgetController(javaAliasCheckBox)
                    .withApply(val -> c.getInput().setJavaName(val.booleanValue() ? c.getInput().getElement().getName() : null))
                    .withGetter(() -> c.getInput().getJavaName() != null));


            // java alias
            Text javaAliasText = new Text(section, SWT.BORDER);
            javaAliasText.setToolTipText(Messages.getString("JavaPropertyPage.javaalias.text.tooltip"));
            javaAliasText.setLayoutData(GridDataFactory
                    .fillDefaults()
                    .grab(true, false)
                    .span(4, 1)
                    .create());
            // Shares the Java name property with the checkbox and is visible only while that name
            // is non-null, so the two widgets stay consistent. Input is checked by the Java alias
            // validator.
            c.addController(new TextWidgetController(javaAliasText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().setJavaName(val))
                    .withGetter(() -> c.getInput().getJavaName())
                    .withValidator(JavaIdentifierValidator.JAVAALIAS_VALIDATOR)
                    .withVisibleWhen(() -> c.getInput().getJavaName() != null));
        }

        private Composite createNameSection(Composite parent, RecordComponentPropertyPanelController c) {
            Composite section = createSection(parent);
            // The name row and modifiers row share one section, laid out one after the other.
            createNameRow(section, c);
            createModifiersRow(section, c);
            return section;
        }

        private Composite createPreviewSection(Composite parent, RecordComponentPropertyPanelController c) {
            Composite section = createSection(parent);
            Label preview = new Label(section, SWT.NONE);
            // A default text from the message bundle, shown before the preview controller supplies
            // the generated one.
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            preview.setLayoutData(
                    GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER).indent(0, 4).create());
            // Uses the base builder's preview font to set the preview apart from the editable
            // fields.
            preview.setFont(getPreviewFont());
            c.addController(previewLabelController(preview, c));
            return section;
        }

        /**
         * Preview controller for java record component.
         * 
         * @param label the label holding the preview
         * @param c the controller instance
         * @return the IWidgetController instance bound to <code>label</code>
         */
        public static IWidgetController previewLabelController(Label label, AbstractJavaCompositeController<? extends TypedElementFacade> c) {
            // Static and public so any controller over a TypedElementFacade subtype can reuse it.
            // For a no-code element the label shows a fixed message without calling the generator.
            // Otherwise it shows the generator's preview of the element.
            return new LabelWidgetController(label)
                    .withGetter(() -> {
                        if (c.getInput().isNoCode()) {
                            return Messages.getString("JavaPropertyPage.preview.nocode");
                        }
                        try {
                            return c.getGenerator().preview(c.getInput().getElement());
                        } catch (RuntimeException e) {
                            // A RuntimeException from generation is displayed as its toString text
                            // in the label instead of propagating out of the refresh.
                            return e.toString();
                        }
                    });
        }

        private Label createRowTitle(Composite section, String label) {
            Label title = new Label(section, SWT.NONE);
            title.setText(label);
            // A new GridData for each title, since SWT widgets must not share layout data objects.
            title.setLayoutData(ROW_LABEL_GDFACTORY.create());
            return title;
        }

        private Composite createStatusSection(Composite parent, RecordComponentPropertyPanelController c) {
            Composite section = createSection(parent);
            
            // nocode
            Button nocodeButton = new Button(section, SWT.CHECK);
            // Label and tooltip come from the message bundle like the other fields.
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory
                    .fillDefaults()
                    .grab(true, false)
                    .span(2, 1)
                    .align(SWT.BEGINNING, SWT.CENTER)
                    .create());
            // Writes the Java no-code flag, and the getter reads it back through isJavaNoCode.
            c.addController(new ButtonWidgetController(nocodeButton)
                    .withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));
            
            // fill
            createRowFiller(section, 8);
            
            return section;
        }

        private Composite createTypeSection(Composite parent, RecordComponentPropertyPanelController c) {
            // The type section is built by the shared TypeSectionUi, which reads and writes
            // through the two record-component accessors. Both accessors share c, so they follow
            // its current input.
            TypeSectionUi typeSectionUi = new TypeSectionUi(parent, new RcTypeAccessor(c), new  RcCollAccessor(c));
            // Registers the type section's own controller with c alongside this panel's widget
            // controllers.
            c.addController(typeSectionUi.getController());
            return typeSectionUi.getTop();
        }
    }

    /**
     * The Widget set.
     */
    static class Widgets {

        /**
         * The root composite; it is the only widget this set keeps, since the other widgets are
         * reached through their controllers.
         */
        Composite top;
    }
}
