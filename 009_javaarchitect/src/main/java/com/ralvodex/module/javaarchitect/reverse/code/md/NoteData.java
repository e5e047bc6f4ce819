package com.ralvodex.module.javaarchitect.reverse.code.md;

import com.ralvodex.module.javaarchitect.reverse.utils.NoteReverseHelper;

import org.modelio.api.module.report.Report;

// Abstract class for notes
abstract class NoteData implements IRetrieveData {
    /**
     * Type and content are mutable so a parser can fill them after construction; ExistingNote also
     * fills a null type at inject time.
     */
    protected String noteType = null;
    protected String noteContent = null;
    protected final Report report;
    protected final NoteReverseHelper helper;

    /**
     * Create an new note (e.g. may be an existing note with an ID, or a new note without any ID).
     *
     * @param noteType the note type name.
     * @param noteContent the content of the note.
     * @param report the report to store errors encountered during the reverse.
     * @param helper the reverse helper.
     */
    public NoteData(String noteType, String noteContent, Report report, NoteReverseHelper helper) {
        this.noteType = noteType;
        this.noteContent = noteContent;
        this.report = report;
        this.helper = helper;
    }

    /**
     * @return get the name of the note type.
     */
    public String getNoteType() {
        return this.noteType;
    }

    /**
     * Set the name of the note type.
     *
     * @param noteType the name of a note type.
     */
    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    /**
     * @return the content of the note.
     */
    public String getNoteContent() {
        return this.noteContent;
    }

    /**
     * Set the content of the note.
     *
     * @param noteContent the content of the note.
     */
    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    /**
     * @return true if the note is a documentation note
     */
    protected boolean isDocNote() {
        // noteType must not be null here, or equals throws NullPointerException. The match is
        // case-sensitive, and any other type, including "", is handled as code.
        return this.noteType.equals("Javadoc") // javadoc
                || this.noteType.equals("JavaInitValueComment") // initial value comment
                || this.noteType.equals("description"); // description
    }
}
