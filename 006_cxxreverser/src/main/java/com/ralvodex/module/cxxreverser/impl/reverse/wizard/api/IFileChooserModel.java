package com.ralvodex.module.cxxreverser.impl.reverse.wizard.api;

import java.nio.file.Path;
import java.util.List;

/**
 * Model of the file chooser tab: the directory browsed and the C++ files chosen in it.
 */
public interface IFileChooserModel {
    Path getInitialDirectory();

    void setInitialDirectory(Path dir);

    /**
     * @return the live list of the files to reverse
     */
    List<Path> getFilesToImport();

    /**
     * @return the extensions (without the dot) of the files offered, sources and headers
     */
    List<String> getValidExtensions();

    /**
     * @return the extensions (without the dot) of the header files
     */
    List<String> getHeaderExtensions();
}
