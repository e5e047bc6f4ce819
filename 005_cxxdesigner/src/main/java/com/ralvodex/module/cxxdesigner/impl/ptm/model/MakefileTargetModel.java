/*
 * Holds the editable settings of one compilation target as plain fields beside its artifact.
 * PTMModel.createMakefile builds these: with a null artifact it fills in a free name such as
 * target2, type "exe" and a makefile path under $(GenRoot) built from that name.
 * PTMModel.removeMakefile records a removed model for deletion only when its artifact is non-null.
 */
package com.ralvodex.module.cxxdesigner.impl.ptm.model;

import org.modelio.metamodel.uml.statik.Artifact;

/**
 * The settings of a compilation target (a makefile), as the dialog edits them.
 */
public class MakefileTargetModel {
    /**
     * Null marks a target made in the dialog and not saved yet; this decides whether removal needs
     * a deletion.
     */
    private final Artifact target;

    /**
     * Shown as the label in trees; the makefile path that createMakefile derives from the name is
     * set once, and setName changes only this field.
     */
    private String name = "";

    private String platform = "";

    private String type = "";

    private String compilerOptions = "";

    private String linkerOptions = "";

    private String makefilePath = "";

    private String executablePath = "";

    private String description = "";

    /**
     * New targets start active.
     */
    private boolean active = true;

    /** @param target the CxxCompilation artifact, or null for a target still to make */
    public MakefileTargetModel(final Artifact target) {
        this.target = target;
    }

    public Artifact getTarget() {
        return this.target;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(final String platform) {
        this.platform = platform;
    }

    public String getType() {
        return this.type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getCompilerOptions() {
        return this.compilerOptions;
    }

    public void setCompilerOptions(final String compilerOptions) {
        this.compilerOptions = compilerOptions;
    }

    public String getLinkerOptions() {
        return this.linkerOptions;
    }

    public void setLinkerOptions(final String linkerOptions) {
        this.linkerOptions = linkerOptions;
    }

    public String getMakefilePath() {
        return this.makefilePath;
    }

    public void setMakefilePath(final String makefilePath) {
        this.makefilePath = makefilePath;
    }

    public String getExecutablePath() {
        return this.executablePath;
    }

    public void setExecutablePath(final String executablePath) {
        this.executablePath = executablePath;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }
}
