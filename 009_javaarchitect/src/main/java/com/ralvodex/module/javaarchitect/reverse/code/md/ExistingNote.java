package com.ralvodex.module.javaarchitect.reverse.code.md;

import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.reverse.utils.NoteReverseHelper;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.mmextensions.infrastructure.ElementNotUniqueException;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.vcore.smkernel.mapi.MObject;

// Existing model notes (we communicate with the modeler module based on NoteIds).
class ExistingNote extends NoteData {
    private String noteId = null;

    /**
     * Create an existing note (e.g. note with an existing ID).
     *
     * @param noteType the note type name.
     * @param noteContent the content of the note.
     * @param noteId the id of the note.
     * @param report the report to store errors encountered during the reverse.
     * @param helper the helper to reverse the note content.
     */
    public ExistingNote(String noteType, String noteContent, String noteId, Report report, NoteReverseHelper helper) {
        super(noteType, noteContent, report, helper);
        this.noteId = noteId;
    }

    @Override
    public void inject(IModelingSession session, ModelElement elementToRetrieve) throws ElementNotUniqueException, ExtensionNotFoundException {
        // The id comes from the generated code. A note deleted from the model since generation
        // yields null, and its code content is dropped with only an R0901 warning.
        final Note theNote = session.findElementById(Note.class, this.noteId);

        if (theNote != null) {
            // recompute the note type if not set in an annotation.
            if (this.noteType == null) {
                // A note type is needed before isDocNote, which dereferences it. A note without a
                // model gets "", which isDocNote treats as a code note.
                this.noteType = theNote.getModel() != null ? theNote.getModel().getName() : "";
            }

            if (isDocNote()) {
                final StringBuilder finalNoteContent = new StringBuilder();
                // Only doc notes are trimmed; code notes keep leading and trailing whitespace.
                NoteReverseHelper.cleanUpComments(finalNoteContent, this.noteContent.trim());

                String tempContent = finalNoteContent.toString();
                ModelElement noteOwner = theNote.getSubject();
                tempContent = this.helper.reverseElementJavadoc(tempContent,
                                                                noteOwner,
                                                                null);
                // A javadoc that reverses to empty deletes the note instead of keeping an empty
                // one.
                if (tempContent.isEmpty()) {
                    theNote.delete();
                } else {
                    theNote.setContent(tempContent);
                }
            } else {
                final StringBuilder finalNoteContent = new StringBuilder();
                NoteReverseHelper.cleanUpCode(finalNoteContent, this.noteContent);
                theNote.setContent(finalNoteContent.toString());
            }
        } else {
            // The warning is attached to the code unit's primary element, which may differ from
            // the note's subject.
            this.report.addWarning("R0901",
                                   MDCodeReverser.CATEGORY,
                                   Messages.getString("R0901", this.noteId, elementToRetrieve.getName()),
                                   new MObject[] {elementToRetrieve});
        }
    }

    /**
     * @return the id of the note.
     */
    public String getNoteId() {
        return this.noteId;
    }

    /**
     * @param noteId the id of the note.
     */
    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    @Override
    public String toString() {
        return "ExistingNote : type=\"" + this.noteType + "\" id=\"" + this.noteId + "\"";
    }
}
