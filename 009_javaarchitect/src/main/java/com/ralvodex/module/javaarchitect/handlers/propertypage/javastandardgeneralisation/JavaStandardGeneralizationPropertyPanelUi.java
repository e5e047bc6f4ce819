/*
 * Builds and refreshes the SWT property panel for a Java generalization. The constructor has a
 * Builder lay out one column of sections: the type row, a separator, the annotation text and the
 * no-code checkbox. It then hands the resulting Widgets holder to an Updater. Every field except
 * the supertype picker is given to the controller through addController, with lambdas that read
 * and write the controller's current input. The supertype picker is the one widget the Updater
 * drives directly: setInput resets its allowed metaclasses and selection, and user choices flow
 * back through the controller's onSetType.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardgeneralisation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalization.JavaStandardGeneralization;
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
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.vcore.smkernel.mapi.MObject;

final class JavaStandardGeneralizationPropertyPanelUi
        extends AbstractJavaUI<JavaStandardGeneralization, JavaStandardGeneralizationPropertyPanelController> {
    /**
     * Created in the constructor only after the Builder has filled the Widgets, because it keeps a
     * reference to that holder and reads typeTextElement from it on every update.
     */
    private Updater updater;

    /**
     * The empty instance from this initializer is replaced in the constructor by the holder the
     * Builder returns; getTop and dispose read whichever instance is current.
     */
    private Widgets widgets = new Widgets();

    @Override
    public void dispose() {
        // Disposing the top composite also disposes every child SWT widget, so all sections built
        // by the Builder go with it.
        this.widgets.top.dispose();

    }

    @Override
    public Composite getTop() {
        return widgets.top;
    }

    @Override
    public void setEditable(boolean onOff) {
        // Only the supertype text field is enabled or disabled here; the checkboxes and text
        // fields registered through addController are not touched by this method.
        updater.setEditable(onOff);
    }

    @Override
    public void setInput(JavaStandardGeneralization proxy) {
        // Refreshes only the supertype picker and its editability; the other fields are not
        // refreshed here, they carry getter lambdas handed to the controller.
        updater.update(proxy);
    }

    JavaStandardGeneralizationPropertyPanelUi(Composite parent,
            JavaStandardGeneralizationPropertyPanelController controller) {
        super(controller);
        // Order matters: create must build the widgets before the Updater is given the same
        // Widgets holder.
        Builder builder = new Builder(parent, controller);
        widgets = builder.create();
        this.updater = new Updater(widgets);
    }

    /**
     * Builds the widget tree under the given container with section helpers inherited from
     * AbstractBuilder, and records in its own Widgets instance the pieces the Updater needs later.
     */
    private static class Builder extends AbstractBuilder {

        private final Widgets widgets;
        private JavaStandardGeneralizationPropertyPanelController controller;

        /**
         * Shared by all builders, but each create() call returns a new GridData, which matters
         * because one GridData must not be shared between SWT controls; titles span two grid
         * columns and sit left, vertically centred.
         */
        private static final GridDataFactory ROW_LABEL_GDFACTORY = GridDataFactory.fillDefaults()
                .grab(true, false)
                .span(2, 1)
                .align(SWT.LEFT, SWT.CENTER);

        public Builder(final Composite container, JavaStandardGeneralizationPropertyPanelController c) {
            super(container);
            this.controller = c;
            widgets = new Widgets();
        }

        public Widgets create() {
            widgets.top = new Composite(getContainer(), SWT.None);

            // One column, so the sections stack top to bottom in the order created below, 1 pixel
            // apart; gdFactory1 grabs only horizontal space while gdFactory2 also grabs vertical
            // space, so on resize only the annotation section grows taller.
            GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 1;
            widgets.top.setLayout(gridLayout);
            var gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            var gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            createTypeSection(widgets.top, this.controller).setLayoutData(gdFactory1.create());
            // The separator sits between the type and annotation sections and gets no layout data
            // here.
            createSectionSeparator(widgets.top);
            createAnnotationSection(widgets.top, this.controller).setLayoutData(gdFactory2.create());
            createStatusSection(widgets.top, this.controller).setLayoutData(gdFactory1.create());

            return widgets;
        }

        private Composite createStatusSection(Composite parent, JavaStandardGeneralizationPropertyPanelController c) {
            var section = createSection(parent);

            var nocodeButton = new Button(section, SWT.CHECK);
            nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
            nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
            nocodeButton.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
                    .align(SWT.LEFT, SWT.CENTER).create());
            // Both lambdas call c.getInput() when they run rather than capturing an input now, so
            // the same registration keeps working after setInput switches to another
            // generalization.
            c.addController(new ButtonWidgetController(nocodeButton).withApply(val -> c.getInput().setJavaNoCode(val))
                    .withGetter(() -> c.getInput().isJavaNoCode()));

            createRowFiller(section, 8);
            return section;
        }

        private Composite createTypeSection(Composite parent, JavaStandardGeneralizationPropertyPanelController c) {
            var section = createSection(parent);
            createValueTypeRow(section, c);
            return section;
        }

        /**
         * Column spans in this row are 2 for the title, 4 for the picker, 1 for the full-name
         * checkbox, 1 for the bind label and 4 for the bind text, 12 in total, the same span the
         * annotation label and text use.
         */
        private void createValueTypeRow(Composite section, JavaStandardGeneralizationPropertyPanelController c) {
            createRowTitle(section, Messages.getString("JavaPropertyPage.extendedtype.text.label"));

            // Classifier.class is only the initial restriction: updateValueType replaces it with
            // the runtime class of the generalization's subtype each time an input is set.
            this.widgets.typeTextElement = new TextWrapperForIElement(section, null, false, Arrays.asList(Classifier.class));
            this.widgets.typeTextElement.setElementFilter(new JavaTypeFilter());
            this.widgets.typeTextElement.getTextField()
                    .setToolTipText(Messages.getString("JavaPropertyPage.extendedtype.text.tooltip"));
            this.widgets.typeTextElement.getTextField()
                    .setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(4, 1).create());
            // Forwards both the previous and the new selection, leaving any comparison or model
            // write to the controller's onSetType.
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
            // Unlike the checkboxes, the bind field receives a separate getter and setter for the
            // input's Java bind values instead of a single apply function.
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

        private Composite createAnnotationSection(Composite parent, JavaStandardGeneralizationPropertyPanelController c) {
            var section = createSection(parent);

            var annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            // indent(0, 10) adds 10 pixels above the label, setting the annotation block apart
            // from the separator above it.
            annotationsLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL)
                    .indent(0, 10).create());

            // Multi-line, wrapping and vertically scrollable; with grab(true, true) it absorbs the
            // vertical space the annotation section is given in create.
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
     * Holds only the Widgets reference and drives the supertype picker; it never touches the
     * widgets registered with the controller.
     */
    static class Updater {

        private Widgets widgets;

        public Updater(Widgets widgets) {
            this.widgets = widgets;
        }

        public void update(JavaStandardGeneralization proxy) {
            updateValueType(proxy);
            // Editability comes from the model element's isModifiable after the value is shown, so
            // a read-only generalization still displays its supertype but with the field disabled.
            setEditable(proxy.getElement().isModifiable());
        }

        public void setEditable(boolean onOff) {
            widgets.typeTextElement.getTextField().setEnabled(onOff);
        }

        public void updateValueType(JavaStandardGeneralization proxy) {
            // Removes every currently allowed metaclass, then allows only the runtime class of the
            // subtype object, so the picker's accepted elements follow the subtype of each new
            // input rather than the Classifier.class set at construction.
            this.widgets.typeTextElement
                    .removeAllowedMetaclasses(widgets.typeTextElement.getAllowedMetaclasses());
            this.widgets.typeTextElement.addAllowedMetaclass(proxy.getElement().getSubType().getClass());
            this.widgets.typeTextElement
                    .setSelectedElement(proxy.getElement().getSuperType());
        }
    }

    /**
     * Mutable holder passed from the Builder to the Updater; only the widgets the Updater must
     * reach are stored, the rest are referenced only by the widget controllers given to
     * addController.
     */
    static class Widgets {
        Composite top;
        TextWrapperForIElement typeTextElement;
    }
}
