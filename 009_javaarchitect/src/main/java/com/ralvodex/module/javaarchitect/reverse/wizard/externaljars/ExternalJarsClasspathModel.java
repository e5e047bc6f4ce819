/*
 * Holds an external jars classpath as a mutable list handed directly to callers.
 */
package com.ralvodex.module.javaarchitect.reverse.wizard.externaljars;

import com.ralvodex.module.javaarchitect.reverse.wizard.api.IExternalJarsModel;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExternalJarsClasspathModel implements IExternalJarsModel {

    private List<Path> classpath = new ArrayList<> ();

    @Override
    public List<Path> getClasspath() {
        return this.classpath;
    }

    @Override
    public List<String> getValidExtensions() {
        // Builds a new list on each call. The entries are wildcard patterns, not the bare suffixes
        // used by JavaClasspathModel.
        return Arrays.asList("*.jar", "*.jmod");
    }
}
