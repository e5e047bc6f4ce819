package com.ralvodex.module.javaarchitect.javadoc;

import java.nio.file.Path;
import java.util.List;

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
     * The class path of the generated sources (with the objid annotation's jar in round-trip mode).
     */
    List<Path> getClassPath();

    /**
     * Options given to the javadoc tool, separated by blanks.
     */
    String getJavaDocOptions();

    /**
     * True: the generated Javadoc is opened once made.
     */
    boolean isAutoOpenJavaDocOn();
}
