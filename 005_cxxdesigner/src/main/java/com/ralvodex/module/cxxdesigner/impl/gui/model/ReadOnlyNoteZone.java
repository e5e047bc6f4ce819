package com.ralvodex.module.cxxdesigner.impl.gui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of zones of code (the header, the body...), not edited itself.
 */
public class ReadOnlyNoteZone implements INoteZone {
    private final String label;

    private final List<INoteZone> children = new ArrayList<>();

    public ReadOnlyNoteZone(final String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public void addChild(final INoteZone child) {
        this.children.add(child);
    }

    public List<INoteZone> getChildren() {
        return this.children;
    }
}
