package com.ralvodex.module.javaarchitect.javadoc;

import java.nio.file.Path;

import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * What the Javadoc generator reads from the module parameters.
 */
public interface IJavaDocGeneratorConfig {
    /**
     * The folder the Javadoc of the element's sources goes to.
     */
    Path getJavaDocGenerationPath(NameSpace element);

    /**
     * Options given to the javadoc tool, separated by blanks.
     */
    String getJavaDocOptions();

    /**
     * True: the generated Javadoc is opened once made.
     */
    boolean isAutoOpenJavaDocOn();
}
