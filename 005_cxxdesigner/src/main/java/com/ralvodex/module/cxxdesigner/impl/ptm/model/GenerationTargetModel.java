/*
 * Holds the editable settings of one code generation target as plain strings beside the artifact
 * they describe. The dialog pages read and write these fields; the artifact reference is fixed at
 * construction and is null when the target does not exist yet, so code that saves the settings has
 * to handle that case.
 */
package com.ralvodex.module.cxxdesigner.impl.ptm.model;

import org.modelio.metamodel.uml.statik.Artifact;

/**
 * The settings of a project's code generation target, as the dialog edits them.
 */
public class GenerationTargetModel {
    /**
     * Final: a model built for a new target keeps a null artifact.
     */
    private final Artifact target;

    /**
     * Every string setting starts as "", so a fresh model read by a page gives an empty field
     * rather than null; the setters themselves accept any value, including null.
     */
    private String variant = "";

    private String typeLibrary = "";

    private String headerFileExtension = "";

    private String bodyFileExtension = "";

    private String outputHeaderPath = "";

    private String outputBodyPath = "";

    private String copyrightFilePath = "";

    /**
     * Separate from the project description held by PTMModel.
     */
    private String description = "";

    /** @param target the CxxCodeGeneration artifact, or null for a target still to make */
    public GenerationTargetModel(final Artifact target) {
        this.target = target;
    }

    public Artifact getTarget() {
        return this.target;
    }

    public String getVariant() {
        return this.variant;
    }

    public void setVariant(final String variant) {
        this.variant = variant;
    }

    public String getTypeLibrary() {
        return this.typeLibrary;
    }

    public void setTypeLibrary(final String typeLibrary) {
        this.typeLibrary = typeLibrary;
    }

    public String getHeaderFileExtension() {
        return this.headerFileExtension;
    }

    public void setHeaderFileExtension(final String headerFileExtension) {
        this.headerFileExtension = headerFileExtension;
    }

    public String getBodyFileExtension() {
        return this.bodyFileExtension;
    }

    public void setBodyFileExtension(final String bodyFileExtension) {
        this.bodyFileExtension = bodyFileExtension;
    }

    public String getOutputHeaderPath() {
        return this.outputHeaderPath;
    }

    public void setOutputHeaderPath(final String outputHeaderPath) {
        this.outputHeaderPath = outputHeaderPath;
    }

    public String getOutputBodyPath() {
        return this.outputBodyPath;
    }

    public void setOutputBodyPath(final String outputBodyPath) {
        this.outputBodyPath = outputBodyPath;
    }

    public String getCopyrightFilePath() {
        return this.copyrightFilePath;
    }

    public void setCopyrightFilePath(final String copyrightFilePath) {
        this.copyrightFilePath = copyrightFilePath;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }
}
