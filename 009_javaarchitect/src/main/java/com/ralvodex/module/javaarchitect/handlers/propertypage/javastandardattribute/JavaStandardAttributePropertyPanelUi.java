/*
 * Builds the property panel of an attribute of a Java type as stacked sections: a preview, the
 * declaration, the type, and the annotation note. A status section holds a check box that toggles
 * the Java property stereotype. Each widget controller is registered on the panel controller with
 * lambdas that call c.getInput() when they run. The panel therefore tracks whichever attribute is
 * current without being rebuilt.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardattribute;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractControlledPanelUi;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.TypeSectionUi;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Panel for an attribute of a Java type: declaration, type and initial value. Each widget reads
 * and writes the model through the getter and apply functions of a controller registered on the
 * panel controller.
 */
final class JavaStandardAttributePropertyPanelUi extends AbstractControlledPanelUi<JavaStandardAttribute, JavaStandardAttributePropertyPanelController> {

    JavaStandardAttributePropertyPanelUi(Composite parent, JavaStandardAttributePropertyPanelController controller) {
        // Builder is a static nested class, so it receives the controller explicitly through its
        // constructor.
        super(controller, new Builder(parent, controller));
    }

    private static class Builder extends ControlledBuilder<JavaStandardAttribute, JavaStandardAttributePropertyPanelController> {

        public Builder(Composite container, JavaStandardAttributePropertyPanelController c) {
            super(container, c);
        }

        @Override
        protected void createUpperSections(Composite top, GridDataFactory gdFactory) {
            // Sections stack from top to bottom, each with fresh layout data from gdFactory, and a
            // separator sits between each pair.
            JavaStandardAttributePropertyPanelController c = this.controller;
            createPreviewSection(top, c).setLayoutData(gdFactory.create());
            createSectionSeparator(top);
            createDeclarationSection(top, c).setLayoutData(gdFactory.create());
            createSectionSeparator(top);
            createTypeSection(top, c).setLayoutData(gdFactory.create());
            createSectionSeparator(top);
            createAnnotationSection(top, c, () -> c.getInput().getJavaAnnotationNote(), val -> c.getInput().setJavaAnnotationNote(val))
                    .setLayoutData(gdFactory.create());
        }

        private Composite createDeclarationSection(Composite parent, JavaStandardAttributePropertyPanelController c) {
            Composite section = createSection(parent);
            createNameAndAliasRow(section, c, () -> c.getInput().getJavaName(), val -> c.getInput().setJavaName(val));
            // Visibility is read from and written to the UML attribute itself, not a Java tag.
            createVisibilityRow(section, c, () -> c.getInput().getElement().getVisibility(), val -> c.getInput().getElement().setVisibility(val));

            createRowTitle(section, Messages.getString("JavaPropertyPage.modifiers.label"));
            // The static modifier maps to the UML isClass flag of the attribute. The other three
            // check boxes map to Java tags of the input.
            createButton(section, c, SWT.CHECK, "JavaPropertyPage.modifier.static.label",
                    () -> c.getInput().getElement().isIsClass(), val -> c.getInput().getElement().setIsClass(val));
            createButton(section, c, SWT.CHECK, "JavaPropertyPage.modifier.final.label",
                    () -> c.getInput().isJavaFinal(), val -> c.getInput().setJavaFinal(val));
            createButton(section, c, SWT.CHECK, "JavaPropertyPage.modifier.volatile.label",
                    () -> c.getInput().isJavaVolatile(), val -> c.getInput().setJavaVolatile(val));
            createButton(section, c, SWT.CHECK, "JavaPropertyPage.modifier.transient.label",
                    () -> c.getInput().isJavaTransient(), val -> c.getInput().setJavaTransient(val));
            createRowFiller(section, 2);

            createRowTitle(section, Messages.getString("JavaPropertyPage.initial.label"));
            // The initial value field spans ten grid columns and grows horizontally to fill the
            // section width.
            Text initText = new Text(section, SWT.BORDER);
            initText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
            // Empty-to-null conversion is switched off for this field. The text is passed to the
            // UML value of the attribute, which is also where the getter reads it back.
            c.addController(new TextWidgetController(initText)
                    .withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().getElement().setValue(val))
                    .withGetter(() -> c.getInput().getElement().getValue()));

            return section;
        }

        /**
         * The type section builds its own composite; its controller refreshes with the others.
         */
        private Composite createTypeSection(Composite parent, JavaStandardAttributePropertyPanelController c) {
            // The section is given the standard attribute's type and collection accessors. The
            // Java property panel's accessors extend these same classes.
            TypeSectionUi typeSectionUi = new TypeSectionUi(parent, new StdAttTypeAccessor(c), new StdAttCollAccessor(c));
            // Registering the section controller on the panel controller lets the type section
            // refresh together with the other widgets.
            c.addController(typeSectionUi.getController());
            return typeSectionUi.getTop();
        }

        @Override
        protected Composite createStatusSection(Composite parent, JavaStandardAttributePropertyPanelController c) {
            Composite section = createSection(parent);

            // Checking makes the attribute a Java property, whose own panel is then shown.
            Button javaProperty = new Button(section, SWT.CHECK);
            // The label and tooltip come from message keys, so both are localised text.
            javaProperty.setText(Messages.getString("JavaPropertyPage.javaProperty.button.label"));
            javaProperty.setToolTipText(Messages.getString("JavaPropertyPage.javaProperty.button.tooltip"));
            javaProperty.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, false).create());
            // Applying true adds the Java property stereotype to the attribute's extensions, and
            // false removes it. The getter reports whether the stereotype is present, so the box
            // shows the attribute's actual state.
            c.addController(new ButtonWidgetController(javaProperty)
                    .withApply(val -> {
                        if (val) {
                            c.getInput().getElement().getExtension().add(JavaAttributeProperty.MdaTypes.STEREOTYPE_ELT);
                        } else {
                            c.getInput().getElement().getExtension().remove(JavaAttributeProperty.MdaTypes.STEREOTYPE_ELT);
                        }
                    })
                    .withGetter(() -> c.getInput().getElement().isStereotyped(JavaAttributeProperty.MdaTypes.STEREOTYPE_ELT)));

            // The no-code button sits in the same status section, after the Java property box.
            createNoCodeButton(section, c);
            return section;
        }
    }
}
