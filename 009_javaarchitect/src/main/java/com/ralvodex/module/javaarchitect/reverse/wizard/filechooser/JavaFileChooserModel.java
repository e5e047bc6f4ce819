package com.ralvodex.module.javaarchitect.reverse.wizard.filechooser;

import com.ralvodex.module.javaarchitect.reverse.GeneralReverseMode;
import com.ralvodex.module.javaarchitect.reverse.wizard.api.IFileChooserModel;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * What the reverse wizard chooses: the files to reverse (sources, or binaries), from an initial
 * folder, and how much of them goes into the model. The reverse roots are the folders that hold
 * the chosen files' package trees (the initial folder here).
 */
public class JavaFileChooserModel implements IFileChooserModel {
    private final List<String> validExtensions;

    private Path initialDirectory;

    private List<Path> filesToImport = new ArrayList<>();

    private GeneralReverseMode granularity;

    public JavaFileChooserModel(Path initialDirectory, List<String> validExtensions, GeneralReverseMode granularity) {
        this.initialDirectory = initialDirectory;
        this.validExtensions = new ArrayList<>(validExtensions);
        this.granularity = granularity;
    }

    @Override
    public List<String> getValidExtensions() {
        return this.validExtensions;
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
    public void setFilesToImport(List<Path> files) {
        this.filesToImport = new ArrayList<>(files);
    }

    @Override
    public GeneralReverseMode getGranularity() {
        return this.granularity;
    }

    @Override
    public void setGranularity(GeneralReverseMode mode) {
        this.granularity = mode;
    }

    /** The extensions as a file dialog filter: "*.java;*.jar". */
    @Override
    public String getValidExtensionsList() {
        return String.join(";", this.validExtensions.stream().map(e -> "*" + e).toArray(String[]::new));
    }

    @Override
    public List<Path> getReverseRoots() {
        return this.initialDirectory == null ? List.of() : List.of(this.initialDirectory);
    }
}
