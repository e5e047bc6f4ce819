/*
 * Builds the property panel of a Java record as stacked sections: a preview, the declaration, and
 * the annotation note. The declaration carries the name, visibility and the static modifier. Every
 * widget is given a getter and an apply lambda that call c.getInput() when they run. A panel built
 * once therefore reflects whichever record the controller currently holds. Record components are
 * not edited here.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javarecord;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractControlledPanelUi;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel for a Java record; its components have panels of their own. Each widget reads and writes
 * the model through the getter and apply functions of a controller registered on the panel
 * controller.
 */
final class JavaRecordPropertyPanelUi extends AbstractControlledPanelUi<JavaRecord, JavaRecordPropertyPanelController> {

    JavaRecordPropertyPanelUi(Composite parent, JavaRecordPropertyPanelController controller) {
        // Builder is static and gets the controller through its constructor, since it has no
        // enclosing panel instance.
        super(controller, new Builder(parent, controller));
    }

    private static class Builder extends ControlledBuilder<JavaRecord, JavaRecordPropertyPanelController> {

        public Builder(Composite container, JavaRecordPropertyPanelController c) {
            super(container, c);
        }

        @Override
        protected void createUpperSections(Composite top, GridDataFactory gdFactory) {
            JavaRecordPropertyPanelController c = this.controller;
            // Sections are laid out top to bottom, each with its own layout data from gdFactory
            // and a separator between neighbours.
            createPreviewSection(top, c).setLayoutData(gdFactory.create());
            createSectionSeparator(top);
            createDeclarationSection(top, c).setLayoutData(gdFactory.create());
            createSectionSeparator(top);
            createAnnotationSection(top, c, () -> c.getInput().getJavaAnnotationNote(), val -> c.getInput().setJavaAnnotationNote(val))
                    .setLayoutData(gdFactory.create());
        }

        private Composite createDeclarationSection(Composite parent, JavaRecordPropertyPanelController c) {
            Composite section = createSection(parent);
            createNameAndAliasRow(section, c, () -> c.getInput().getJavaName(), val -> c.getInput().setJavaName(val));
            // Visibility is read from and written to the underlying UML class, not a Java tag.
            createVisibilityRow(section, c, () -> c.getInput().getElement().getVisibility(), val -> c.getInput().getElement().setVisibility(val));

            createRowTitle(section, Messages.getString("JavaPropertyPage.modifiers.label"));
            // The static check box is the only modifier offered for a record. It maps to the
            // record's Java static flag.
            createButton(section, c, SWT.CHECK, "JavaPropertyPage.modifier.static.label",
                    () -> c.getInput().isJavaStatic(), val -> c.getInput().setJavaStatic(val));
            createRowFiller(section, 8);

            return section;
        }
    }
}
