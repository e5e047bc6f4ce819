package com.ralvodex.module.cxxdesigner.impl.gui.model;

/**
 * A zone of code kept in a CxxDesigner tag of the element.
 */
public class EditableTagZone implements INoteZone {
    private final String label;

    private final String tagType;

    private String content = "";

    public EditableTagZone(final String label, final String tagType) {
        this.label = label;
        this.tagType = tagType;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public String getTagType() {
        return this.tagType;
    }

    /** @return the note type, none for a tag zone */
    public String getNoteType() {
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
