package com.ralvodex.module.javaarchitect.reverse.wizard.api;

import java.nio.file.Path;
import java.util.List;

/**
 * Extensions here carry a leading dot, such as ".jar", unlike the "*.jar" patterns of
 * IExternalJarsModel.
 */
public interface IClasspathModel {
    /**
     * Returns the current classpath.
     * 
     * @return the classpath. Never <code>null</code>.
     */
    List<Path> getClasspath();

    /**
     * Returns the list of extension the components displayed in the pane should have.
     * As an example, the return value when Java 8 is required would be {".jar"}.
     * 
     * @return the input restriction. Never <code>null</code>.
     */
    List<String> getValidExtensions();

    Path getInitialDirectory();

}
