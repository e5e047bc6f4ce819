package com.ralvodex.module.cxxreverser.impl.reverse.wizard.externaljars;

import com.ralvodex.module.cxxreverser.impl.reverse.wizard.api.IClasspathModel;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The include directories of the reverse, starting from those of the last configuration.
 */
public class ExternalJarsClasspathModel implements IClasspathModel {
    private final Path initialDirectory;

    private final List<Path> classpath = new ArrayList<>();

    /**
     * @param libDir where the directory chooser opens
     * @param includePaths the include directories of the last configuration
     */
    public ExternalJarsClasspathModel(File libDir, List<String> includePaths) {
        this.initialDirectory = libDir.toPath();
        for (String p : includePaths) {
            this.classpath.add(Paths.get(p));
        }
    }

    @Override
    public List<Path> getClasspath() {
        return this.classpath;
    }

    @Override
    public Path getInitialDirectory() {
        return this.initialDirectory;
    }
}
