package com.ralvodex.module.cxxreverser.impl.reverse.wizard.api;

import java.nio.file.Path;
import java.util.List;

/**
 * Model of the include paths tab: the directories searched for included headers.
 */
public interface IClasspathModel {
    /**
     * @return the live list of include directories, in search order
     */
    List<Path> getClasspath();

    /**
     * @return where the directory chooser opens
     */
    Path getInitialDirectory();
}
