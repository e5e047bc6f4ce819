package com.ralvodex.module.cxxdesigner.engine.variant;

import java.io.File;

/**
 * A variant of the generation templates: a named folder holding generation scripts ({@code products}),
 * a Python library ({@code act}) and type libraries ({@code types}). The standard variant is named "".
 */
public class Variant {
    private String name;

    private File path;

    public Variant(final String name, final File path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public File getPath() {
        return this.path;
    }

    public void setPath(final File path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
