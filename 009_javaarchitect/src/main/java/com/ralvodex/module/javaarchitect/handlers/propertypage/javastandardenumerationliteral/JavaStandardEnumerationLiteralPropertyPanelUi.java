/*
 * Lays out the enumeration-literal panel as two stacked sections: a declaration section holding
 * only the name row, then a separator, then an annotation section. The nested Builder does the
 * construction and is handed to the base class together with the controller. The annotation getter
 * and setter lambdas call c.getInput() each time they run, so they read and write the literal that
 * is current at that moment rather than the one present when the panel was built.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardenumerationliteral;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumerationliteral.JavaStandardEnumerationLiteral;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractControlledPanelUi;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel for a literal of a Java enumeration. Each widget reads and writes the model through the
 * getter and apply functions of a controller registered on the panel controller.
 */
final class JavaStandardEnumerationLiteralPropertyPanelUi extends AbstractControlledPanelUi<JavaStandardEnumerationLiteral, JavaStandardEnumerationLiteralPropertyPanelController> {

    /**
     * The Builder is created before the superclass constructor runs, so the sections are built
     * against this controller from the start.
     */
    JavaStandardEnumerationLiteralPropertyPanelUi(Composite parent, JavaStandardEnumerationLiteralPropertyPanelController controller) {
        super(controller, new Builder(parent, controller));
    }

    private static class Builder extends ControlledBuilder<JavaStandardEnumerationLiteral, JavaStandardEnumerationLiteralPropertyPanelController> {

        public Builder(Composite container, JavaStandardEnumerationLiteralPropertyPanelController c) {
            super(container, c);
        }

        /**
         * Each section gets its own layout data from the shared factory, so all sections share the
         * same grid settings.
         */
        @Override
        protected void createUpperSections(Composite top, GridDataFactory gdFactory) {
            JavaStandardEnumerationLiteralPropertyPanelController c = this.controller;
            Composite declaration = createSection(top);
            createNameRow(declaration, c);
            declaration.setLayoutData(gdFactory.create());
            createSectionSeparator(top);
            // The lambdas defer getInput() until the widget reads or applies, so one panel serves
            // every literal it is shown for.
            createAnnotationSection(top, c, () -> c.getInput().getJavaAnnotationNote(), val -> c.getInput().setJavaAnnotationNote(val))
                    .setLayoutData(gdFactory.create());
        }
    }
}
