package com.ralvodex.module.javaarchitect.reverse.wizard.api;

import com.ralvodex.module.javaarchitect.reverse.GeneralReverseMode;

import java.nio.file.Path;
import java.util.List;

/**
 * Holds the choices for a reverse: start directory, files to import, reverse granularity and
 * reverse roots.
 */
public interface IFileChooserModel {
    /**
     * Returns the list of extension the components displayed in the pane should have.
     * 
     * @return the input restriction. Never <code>null</code>.
     */
    List<String> getValidExtensions();

    Path getInitialDirectory();

    void setInitialDirectory(Path dir);

    List<Path> getFilesToImport();

    void setFilesToImport(List<Path> files);

    GeneralReverseMode getGranularity();

    void setGranularity(GeneralReverseMode mode);

    String getValidExtensionsList();

    List<Path> getReverseRoots();

}
