/*
 * Builds and refreshes the SWT property panel for a Java interface realization. A Builder stacks a
 * type row, a separator, an annotation text and a no-code checkbox in one column. Most fields are
 * handed to the controller with lambdas that read and write its current input. The Updater keeps
 * only the realized-interface picker in step with each new input. Choices made in that picker go
 * to the controller's onSetType, which sets the realization's implemented interface in a
 * transaction when the value changed.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardinterfacerealization;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interfacerealization.JavaStandardInterfaceRealization;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.JavaTypeFilter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.controllers.TemplateBindingTagController;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.Arrays;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.text.IElementChangeListener;
import org.modelio.api.ui.text.TextWrapperForIElement;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vcore.smkernel.mapi.MObject;

final class JavaStandardInterfaceRealizationPropertyPanelUi
        extends AbstractJavaUI<JavaStandardInterfaceRealization, JavaStandardInterfaceRealizationPropertyPanelController> {
    /**
     * Built in the constructor after the Builder, since it needs the filled Widgets holder to
     * reach the interface picker.
     */
    private Updater updater;

    /**
     * The initializer's empty holder is overwritten in the constructor by the one create returns;
     * getTop and dispose use that one.
     */
    private Widgets widgets = new Widgets();

    @Override
    public void dispose() {
        // SWT disposes children with their parent, so disposing the top composite tears down every
        // section.
        this.widgets.top.dispose();

    }

    @Override
    public Composite getTop() {
        return widgets.top;
    }

    @Override
    public void setEditable(boolean onOff) {
        // Affects only the interface picker's text field; the widgets bound through addController
        // keep their own state.
        updater.setEditable(onOff);
    }

    @Override
    public void setInput(JavaStandardInterfaceRealization proxy) {
        // Only the picker and its enabled state are refreshed here, by the Updater; the other
        // widgets are not refreshed by this call.
        updater.update(proxy);
    }

    JavaStandardInterfaceRealizationPropertyPanelUi(Composite parent,
            JavaStandardInterfaceRealizationPropertyPanelController controller) {
        super(controller);
        // create must run before the Updater exists, because the Updater holds the Widgets
        // instance create returns.
        Builder builder = new Builder(parent, controller);
        widgets = builder.create();
        this.updater = new Updater(widgets);
    }

    /**
     * Creates the widgets under the container using helpers inherited from AbstractBuilder,
     * storing in its Widgets holder the top composite and the picker the Updater needs.
     */
    private static class Builder extends AbstractBuilder {

        private final Widgets widgets;
        private JavaStandardInterfaceRealizationPropertyPanelController controller;

        /**
         * Static and shared, yet safe to reuse: each create() yields a new GridData, and a
         * GridData must belong to a single control; titles take two columns, left aligned,
         * vertically centred.
         */
        private static final GridDataFactory ROW_LABEL_GDFACTORY = GridDataFactory.fillDefaults()
                .grab(true, false)
                .span(2, 1)
                .align(SWT.LEFT, SWT.CENTER);

        public Builder(final Composite container, JavaStandardInterfaceRealizationPropertyPanelController c) {
            super(container);
            this.controller = c;
            widgets = new Widgets();
        }

        public Widgets create() {
            widgets.top = new Composite(getContainer(), SWT.None);

            // A single column stacks the sections in creation order with 1 pixel between them;
            // only the annotation section uses the factory that grabs vertical space, so it alone
            // takes extra height.
            GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 1;
            widgets.top.setLayout(gridLayout);
            var gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            var gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            createTypeSection(widgets.top, this.controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(widgets.top);
            // The separator sits between the type and annotation sections and receives no layout
            // data here.
            createAnnotationSection(widgets.top, this.controller).setLayoutData(gdFactory2.create());
            createStatusSection(widgets.top, this.controller).setLayoutData(gdFactory1.create());

            return widgets;
        }

        private Composite createStatusSection(Composite parent,
                JavaStandardInterfaceRealizationPropertyPanelController c) {
            var section = createSection(parent);

            var nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // The lambdas resolve c.getInput() at call time, so they act on whichever realization
            // the controller currently holds.
            c.addController(new ButtonWidgetController(nocodeButton).withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));

            createRowFiller(section, 8);
            return section;
        }

        private Composite createTypeSection(Composite parent,
                JavaStandardInterfaceRealizationPropertyPanelController c) {
            var section = createSection(parent);
            createValueTypeRow(section, c);
            return section;
        }

        /**
         * The row's spans are 2 (title) + 4 (picker) + 1 (full-name checkbox) + 1 (bind label) + 4
         * (bind text) = 12, matching the 12-column span of the annotation label and text.
         */
        private void createValueTypeRow(Composite section, JavaStandardInterfaceRealizationPropertyPanelController c) {
            createRowTitle(section, Messages.getString("JavaPropertyPage.realizedtype.text.label"));

            // Interface.class is both the allowed metaclass and the filter argument, and the
            // Updater never changes it, so this picker only ever offers interfaces.
            this.widgets.typeTextElement = new TextWrapperForIElement(section, null, false, Arrays.asList(Interface.class));
            this.widgets.typeTextElement
                    .setElementFilter(new JavaTypeFilter(Interface.class));
            this.widgets.typeTextElement.getTextField()
                    .setToolTipText(Messages.getString("JavaPropertyPage.realizedtype.text.tooltip"));
            this.widgets.typeTextElement.getTextField()
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            // A new selection reaches the controller's onSetType with the previous one, where an
            // unchanged value is ignored and a changed one becomes the implemented interface.
            this.widgets.typeTextElement.addListener(new IElementChangeListener() {

                @Override
                public void selectedElementChanged(MObject oldElement, MObject newElement) {

                    c.onSetType(oldElement, newElement);
                }
            });

            var fullNameButton = new Button(section, SWT.CHECK);
            fullNameButton.setText(Messages.getString("JavaPropertyPage.fullname.label"));
            fullNameButton.setToolTipText(Messages.getString("JavaPropertyPage.fullname.tooltip"));
            fullNameButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(1, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            c.addController(new ButtonWidgetController(fullNameButton)
                    .withApply(val -> c.getInput().setJavaFullName(val)).withGetter(() -> c.getInput().isJavaFullName()));

            var bindLabel = new Label(section, SWT.NONE);
            bindLabel.setText(Messages.getString("JavaPropertyPage.bind.label"));
            bindLabel.setToolTipText(Messages.getString("JavaPropertyPage.bind.tooltip"));
            bindLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(1, 1).align(SWT.END, SWT.CENTER)
                    .create());

            var bindTextElement = new Text(section, SWT.BORDER);
            bindTextElement.setToolTipText(Messages.getString("JavaPropertyPage.bind.tooltip"));
            bindTextElement.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            // The bind text gets a getter and setter pair for the input's Java bind values rather
            // than the apply and getter pair used by the checkboxes.
            c.addController(new TemplateBindingTagController(bindTextElement)
                    .withTagParamsGetter(() -> c.getInput().getJavaBind())
                    .withTagParamsSetter(vals -> c.getInput().setJavaBind(vals)));

        }

        private Label createRowTitle(Composite section, String label) {
            var title = new Label(section, SWT.NONE);
            title.setText(label);
            title.setLayoutData(ROW_LABEL_GDFACTORY.create());
            return title;
        }

        private Composite createAnnotationSection(Composite parent,
                JavaStandardInterfaceRealizationPropertyPanelController c) {
            var section = createSection(parent);

            var annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            // indent(0, 10) puts 10 pixels above the label to space the annotation block from the
            // separator.
            annotationsLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL)
                    .indent(0, 10).create());

            // Multi-line, wrapping and vertically scrollable; grab(true, true) lets it take the
            // extra height its section receives.
            var javaAnnotText = new Text(section, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
            javaAnnotText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1)
                    .align(SWT.FILL, SWT.FILL).create());
            c.addController(new TextWidgetController(javaAnnotText)
                    .withApply(val -> c.getInput().setJavaAnnotationNote(val))
                    .withGetter(() -> c.getInput().getJavaAnnotationNote()));
            return section;
        }

    }

    /**
     * Touches only the interface picker held in Widgets; the widgets bound through the controller
     * are outside its reach.
     */
    static class Updater {

        private Widgets widgets;

        public Updater(Widgets widgets) {
            this.widgets = widgets;
        }

        public void update(JavaStandardInterfaceRealization proxy) {
            updateValueType(proxy);
            // The value is shown first and then enabled or disabled from isModifiable, so a
            // read-only realization still displays its interface.
            setEditable(proxy.getElement().isModifiable());
        }

        public void setEditable(boolean onOff) {
            widgets.typeTextElement.getTextField().setEnabled(onOff);
        }

        public void updateValueType(JavaStandardInterfaceRealization proxy) {
            // Only the selection changes here: the allowed metaclasses stay as set at
            // construction, unlike the generalization panel, whose Updater resets them from each
            // input's subtype.
            this.widgets.typeTextElement
                    .setSelectedElement(proxy.getElement().getImplemented());
        }
    }

    /**
     * Mutable holder shared by the Builder and the Updater; it keeps only the top composite and
     * the picker, the other widgets being referenced only by their controllers.
     */
    static class Widgets {
        Composite top;
        TextWrapperForIElement typeTextElement;
    }
}
