/*
 * Lays out the template-parameter panel as a declaration section, a separator and an annotation
 * section. The nested Builder builds them and is passed to the base class with the controller. The
 * declaration section holds the name row, an extends text row and a modifiers title followed by a
 * full-name check box. Every getter and setter lambda calls c.getInput() when it runs, so all
 * widgets read and write the parameter that is current at that moment.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardtemplateparameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.templateparameter.JavaStandardTemplateParameter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractControlledPanelUi;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel for a template parameter (Java type parameter) with its bound. Each widget reads and
 * writes the model through the getter and apply functions of a controller registered on the panel
 * controller.
 */
final class JavaStandardTemplateParameterPropertyPanelUi extends AbstractControlledPanelUi<JavaStandardTemplateParameter, JavaStandardTemplateParameterPropertyPanelController> {

    /**
     * The Builder is created before the superclass constructor runs, so sections are built against
     * this controller from the start.
     */
    JavaStandardTemplateParameterPropertyPanelUi(Composite parent, JavaStandardTemplateParameterPropertyPanelController controller) {
        super(controller, new Builder(parent, controller));
    }

    private static class Builder extends ControlledBuilder<JavaStandardTemplateParameter, JavaStandardTemplateParameterPropertyPanelController> {

        public Builder(Composite container, JavaStandardTemplateParameterPropertyPanelController c) {
            super(container, c);
        }

        /**
         * Both sections get layout data from the same factory, so they share grid settings.
         */
        @Override
        protected void createUpperSections(Composite top, GridDataFactory gdFactory) {
            JavaStandardTemplateParameterPropertyPanelController c = this.controller;
            createDeclarationSection(top, c).setLayoutData(gdFactory.create());
            createSectionSeparator(top);
            createAnnotationSection(top, c, () -> c.getInput().getJavaAnnotationNote(), val -> c.getInput().setJavaAnnotationNote(val))
                    .setLayoutData(gdFactory.create());
        }

        /**
         * Rows are added in display order: name, extends, then modifiers.
         */
        private Composite createDeclarationSection(Composite parent, JavaStandardTemplateParameterPropertyPanelController c) {
            Composite section = createSection(parent);
            createNameRow(section, c);

            // Reads and writes the Java extends text of the current input; the label is resolved
            // from the given message key.
            createTextRow(section, c, "JavaPropertyPage.extendedtype.text.label",
                    () -> c.getInput().getJavaExtends(), val -> c.getInput().setJavaExtends(val));

            createRowTitle(section, Messages.getString("JavaPropertyPage.modifiers.label"));
            // SWT.CHECK makes this a toggle bound to the full-name flag; the getter sets its state
            // and the setter receives the new boolean.
            createButton(section, c, SWT.CHECK, "JavaPropertyPage.fullname.label",
                    () -> c.getInput().isJavaFullName(), val -> c.getInput().setJavaFullName(val));
            createRowFiller(section, 8);

            return section;
        }
    }
}
