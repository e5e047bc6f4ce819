/*
 * Builds the jar file panel through a private Builder that extends ControlledBuilder. Its upper
 * area is one declaration section followed by a separator. That section holds the name row, then
 * four text rows for the main class, sources path, ant file and ant target note, each labelled by
 * a message key. Every row gets a getter and a setter lambda that call the controller's getInput()
 * at each use rather than capturing a JarFile. This keeps the rows tied to whichever input the
 * controller currently holds.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.jarfile;

import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.artifact.JarFile;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractControlledPanelUi;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel for a jar file artifact: its main class, sources and ant build. Each widget reads and
 * writes the model through the getter and apply functions of a controller registered on the panel
 * controller.
 */
final class JarFilePropertyPanelUi extends AbstractControlledPanelUi<JarFile, JarFilePropertyPanelController> {

    JarFilePropertyPanelUi(Composite parent, JarFilePropertyPanelController controller) {
        // The Builder receives the same controller as the panel, so the rows it creates and the
        // panel work on one input.
        super(controller, new Builder(parent, controller));
    }

    private static class Builder extends ControlledBuilder<JarFile, JarFilePropertyPanelController> {

        public Builder(Composite container, JarFilePropertyPanelController c) {
            super(container, c);
        }

        @Override
        protected void createUpperSections(Composite top, GridDataFactory gdFactory) {
            // The section takes its layout data from the shared GridDataFactory, and the separator
            // is added after it.
            createDeclarationSection(top, this.controller).setLayoutData(gdFactory.create());
            createSectionSeparator(top);
        }

        private Composite createDeclarationSection(Composite parent, JarFilePropertyPanelController c) {
            Composite section = createSection(parent);
            // The name row comes before the jar-specific rows.
            createNameRow(section, c);

            createTextRow(section, c, "JavaPropertyPage.jarfile.mainclass.label",
                    () -> c.getInput().getJavaMainClass(), val -> c.getInput().setJavaMainClass(val));
            createTextRow(section, c, "JavaPropertyPage.jarfile.sources.label",
                    () -> c.getInput().getJavaSourcesPath(), val -> c.getInput().setJavaSourcesPath(val));
            createTextRow(section, c, "JavaPropertyPage.jarfile.antfile.label",
                    () -> c.getInput().getAntFilePath(), val -> c.getInput().setAntFilePath(val));
            createTextRow(section, c, "JavaPropertyPage.jarfile.anttarget.label",
                    () -> c.getInput().getAntTargetNote(), val -> c.getInput().setAntTargetNote(val));

            return section;
        }
    }
}
