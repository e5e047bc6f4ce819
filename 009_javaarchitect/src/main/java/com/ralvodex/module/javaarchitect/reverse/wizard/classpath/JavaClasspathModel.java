/*
 * Holds the wizard's classpath state. It has a mutable classpath list that callers fill through
 * the returned reference, a start directory for browsing, and accepted file suffixes fixed at
 * construction from the Java version.
 */
package com.ralvodex.module.javaarchitect.reverse.wizard.classpath;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.reverse.wizard.api.IClasspathModel;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JavaClasspathModel implements IClasspathModel {

    private final List<String> validExtensions;
    private final List<Path> classpath;
    private final Path initialDirectory;

    public JavaClasspathModel(Path initialDirectory, JavaArchitectParameters.JavaVersion version) {
        // Example: version 11 accepts ".jar" and ".jmod", while version 8 accepts only ".jar".
        // Arrays.asList gives a fixed-size list.
        this.validExtensions = version.toInt() >= 11 ? Arrays.asList(".jar", ".jmod") : Arrays.asList(".jar");
        this.classpath = new ArrayList<> ();
        this.initialDirectory = initialDirectory;
    }

    @Override
    public List<Path> getClasspath() {
        return this.classpath;
    }

    @Override
    public List<String> getValidExtensions() {
        return this.validExtensions;
    }

    @Override
    public Path getInitialDirectory() {
        return this.initialDirectory;
    }
}
