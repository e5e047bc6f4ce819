package com.ralvodex.module.javaarchitect.handlers.propertypage.jarfile;

import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.artifact.JarFile;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Controller for the a jar file artifact: its main class, sources and ant build panel. It keeps the UI it creates; each widget writes the model
 * through its own controller.
 */
final class JarFilePropertyPanelController extends AbstractJavaCompositeController<JarFile> {
    private JarFilePropertyPanelUi ui;

    public JarFilePropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JarFile> createUi(Composite parent) {
        this.ui = new JarFilePropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JarFilePropertyPanelUi getUi() {
        return this.ui;
    }

    @Override
    protected ModelElement getElement(JarFile input) {
        return this.inputElement.getElement();
    }
}
