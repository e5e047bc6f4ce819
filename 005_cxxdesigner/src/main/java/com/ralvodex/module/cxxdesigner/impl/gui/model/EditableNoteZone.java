package com.ralvodex.module.cxxdesigner.impl.gui.model;

/**
 * A zone of code kept in a CxxDesigner note of the element.
 */
public class EditableNoteZone implements INoteZone {
    private final String label;

    private final String noteType;

    private String content = "";

    public EditableNoteZone(final String label, final String noteType) {
        this.label = label;
        this.noteType = noteType;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public String getNoteType() {
        return this.noteType;
    }

    /** @return the tag type, none for a note zone */
    public String getTagType() {
        return null;
    }

    public String getContent() {
        return this.content;
    }

    /** @param content the zone's code; null counts as empty */
    public void setContent(final String content) {
        this.content = content == null ? "" : content;
    }
}
