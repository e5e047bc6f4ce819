/*
 * Builds the property panel of a Java annotation type as a column of sections, from top to bottom:
 * a preview, the declaration, and the annotation note. The declaration holds the name, visibility,
 * retention and the documented and inherited flags. Every widget gets a getter lambda and an apply
 * lambda. Both call c.getInput() each time they run, so a panel built once follows whatever
 * annotation the controller holds later.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javaannotation;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractControlledPanelUi;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel for a Java annotation type, with its retention and meta-annotations. Each widget reads and
 * writes the model through the getter and apply functions of a controller registered on the panel
 * controller.
 */
final class JavaAnnotationPropertyPanelUi extends AbstractControlledPanelUi<JavaAnnotation, JavaAnnotationPropertyPanelController> {

    JavaAnnotationPropertyPanelUi(Composite parent, JavaAnnotationPropertyPanelController controller) {
        // Builder is a static nested class, so the controller is passed to it explicitly rather
        // than reached through this panel.
        super(controller, new Builder(parent, controller));
    }

    private static class Builder extends ControlledBuilder<JavaAnnotation, JavaAnnotationPropertyPanelController> {

        public Builder(Composite container, JavaAnnotationPropertyPanelController c) {
            super(container, c);
        }

        @Override
        protected void createUpperSections(Composite top, GridDataFactory gdFactory) {
            // Each section gets a fresh layout data object from gdFactory, with a separator
            // between neighbouring sections.
            JavaAnnotationPropertyPanelController c = this.controller;
            createPreviewSection(top, c).setLayoutData(gdFactory.create());
            createSectionSeparator(top);
            createDeclarationSection(top, c).setLayoutData(gdFactory.create());
            createSectionSeparator(top);
            createAnnotationSection(top, c, () -> c.getInput().getJavaAnnotationNote(), val -> c.getInput().setJavaAnnotationNote(val))
                    .setLayoutData(gdFactory.create());
        }

        private Composite createDeclarationSection(Composite parent, JavaAnnotationPropertyPanelController c) {
            Composite section = createSection(parent);
            createNameAndAliasRow(section, c, () -> c.getInput().getJavaName(), val -> c.getInput().setJavaName(val));
            // Visibility is read from and written to the underlying UML element itself, not a Java
            // tag of the annotation.
            createVisibilityRow(section, c, () -> c.getInput().getElement().getVisibility(), val -> c.getInput().getElement().setVisibility(val));

            // Retention is edited as free text under its own label key rather than picked from a
            // list.
            createTextRow(section, c, "JavaPropertyPage.javaannotation.retention.label",
                    () -> c.getInput().getJavaRetentionAnnotation(), val -> c.getInput().setJavaRetentionAnnotation(val));

            createRowTitle(section, Messages.getString("JavaPropertyPage.modifiers.label"));
            // Both check boxes read and write boolean flags of the annotation input, under the
            // shared modifiers row title.
            createButton(section, c, SWT.CHECK, "JavaPropertyPage.javaannotation.documented.label",
                    () -> c.getInput().isJavaDocumentedAnnotation(), val -> c.getInput().setJavaDocumentedAnnotation(val));
            createButton(section, c, SWT.CHECK, "JavaPropertyPage.javaannotation.inherited.label",
                    () -> c.getInput().isJavaInheritedAnnotation(), val -> c.getInput().setJavaInheritedAnnotation(val));
            createRowFiller(section, 6);

            return section;
        }
    }
}
