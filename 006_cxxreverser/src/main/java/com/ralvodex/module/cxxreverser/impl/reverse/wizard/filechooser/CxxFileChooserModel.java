/*
 * Holds the state of the file chooser tab: the directory being browsed, which the tab updates as
 * the user changes it, and the source and header extensions the model was built with. It also
 * holds the live list of chosen files, which the tab fills and empties as boxes are checked.
 */
package com.ralvodex.module.cxxreverser.impl.reverse.wizard.filechooser;

import com.ralvodex.module.cxxreverser.impl.reverse.wizard.api.IFileChooserModel;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The directory browsed for C++ files, the source and header extensions offered and the files chosen.
 */
public class CxxFileChooserModel implements IFileChooserModel {
    private Path initialDirectory;

    private final List<String> sourceExtensions;

    private final List<String> headerExtensions;

    private final List<Path> filesToImport = new ArrayList<>();

    public CxxFileChooserModel(File initialDirectory, List<String> sourceExtensions, List<String> headerExtensions) {
        this.initialDirectory = initialDirectory.toPath();
        // The extension lists are kept as given, not copied.
        this.sourceExtensions = sourceExtensions;
        this.headerExtensions = headerExtensions;
    }

    @Override
    public Path getInitialDirectory() {
        return this.initialDirectory;
    }

    @Override
    public void setInitialDirectory(Path dir) {
        this.initialDirectory = dir;
    }

    @Override
    public List<Path> getFilesToImport() {
        return this.filesToImport;
    }

    @Override
    public List<String> getValidExtensions() {
        // Returns a fresh list on each call, sources first and then headers, so adding to it
        // changes neither extension list.
        List<String> res = new ArrayList<>(this.sourceExtensions);
        res.addAll(this.headerExtensions);
        return res;
    }

    @Override
    public List<String> getHeaderExtensions() {
        return this.headerExtensions;
    }

    public List<String> getSourceExtensions() {
        return this.sourceExtensions;
    }
}
