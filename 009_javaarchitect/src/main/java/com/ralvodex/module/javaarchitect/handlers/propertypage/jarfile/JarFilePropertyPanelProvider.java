/*
 * Provides the jar file property panel by passing its controller, help topic key and proxy class
 * to AbstractJavaPanelProvider. isRelevantFor accepts only valid objects that JarFile can wrap,
 * and instantiate wraps the artifact.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.jarfile;

import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.artifact.JarFile;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.AbstractJavaPanelProvider;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of a jar file artifact.
 */
public final class JarFilePropertyPanelProvider extends AbstractJavaPanelProvider<JarFile> {

    public JarFilePropertyPanelProvider(JavaArchitectModule javaModule) {
        super(new JarFilePropertyPanelController(javaModule), "JavaPropertyPage.javacomponent.helptopic", JarFile.class);
    }

    /**
     * Valid artifacts carrying the jar file stereotype.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // An invalid object is rejected before the stereotype check is reached.
        return input instanceof MObject && ((MObject) input).isValid() && JarFile.canInstantiate((MObject) input);
    }

    @Override
    protected JarFile instantiate(MObject input) {
        // This cast assumes the input is an Artifact, as an input accepted by isRelevantFor should
        // be; any other type throws ClassCastException.
        return JarFile.instantiate((Artifact) input);
    }
}
