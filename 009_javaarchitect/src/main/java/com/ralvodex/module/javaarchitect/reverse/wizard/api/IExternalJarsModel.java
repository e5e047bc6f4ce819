package com.ralvodex.module.javaarchitect.reverse.wizard.api;

import java.nio.file.Path;
import java.util.List;

/**
 * Extensions here are star patterns such as "*.jar", unlike the bare ".jar" suffixes of
 * IClasspathModel.
 */
public interface IExternalJarsModel {
    /**
     * Returns the current classpath.
     * 
     * @return the classpath. Never <code>null</code>.
     */
    List<Path> getClasspath();


    /**
     * Returns the list of extension the components displayed in the pane should have.
     * As an example, {"*.jar", "*.jmod"}.
     * 
     * @return the input restriction. Never <code>null</code>.
     */
    List<String> getValidExtensions();

}
