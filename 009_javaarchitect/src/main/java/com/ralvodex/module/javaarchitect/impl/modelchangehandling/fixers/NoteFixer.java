/*
 * Fills in a newly created note that still holds the prompt text with a default body chosen by its
 * note type. Only onCreate acts: it compares the content with the localized prompt message and,
 * for a known note type name, writes the matching localized default and returns true to signal the
 * change. Update, delete and move leave notes alone, and no further fixing actions are propagated.
 */
package com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixers;

import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.fixingactions.FixingAction;

import java.util.Collection;
import java.util.Collections;

import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;

/**
 * Fixes Java Notes.
 */
public class NoteFixer extends AbstractModelFixer {
    public NoteFixer() {
        // NOSONAR
    }

    @Override
    protected boolean onCreate(FixingAction fixAction) {

        Note theNote = (Note) fixAction.getMainElement();

        NoteType theNoteType = theNote.getModel();
        // A note without a note type is left as it is and reported unchanged.
        if (theNoteType != null) {
            String noteTypeName = theNoteType.getName();

            String toMatch = Messages.getString("NoteCreation.EnterNoteBody");
            String noteContent = theNote.getContent();

            // The comparison starts from the prompt string, so a note with null content just fails
            // to match, and content that differs from the prompt is never overwritten.
            if (toMatch.equals(noteContent)) {
                // JavaCode, JavaBottom, JavaHeader, JavaMembers and JavaTop all share the default
                // code text; only JavaReturned and description get their own defaults.
                switch (noteTypeName) {
                    case "JavaCode":
                        theNote.setContent(Messages.getString("NoteCreation.DefaultCodeNote"));
                        return true;
                    case "JavaReturned":
                        theNote.setContent(Messages.getString("NoteCreation.DefaultReturnCodeNote"));
                        return true;
                    case "description":
                        theNote.setContent(Messages.getString("NoteCreation.DefaultDocNote"));
                        return true;
                    case "JavaBottom":
                        theNote.setContent(Messages.getString("NoteCreation.DefaultCodeNote"));
                        return true;
                    case "JavaHeader":
                        theNote.setContent(Messages.getString("NoteCreation.DefaultCodeNote"));
                        return true;
                    case "JavaMembers":
                        theNote.setContent(Messages.getString("NoteCreation.DefaultCodeNote"));
                        return true;
                    case "JavaTop":
                        theNote.setContent(Messages.getString("NoteCreation.DefaultCodeNote"));
                        return true;

                    // Any other note type keeps the prompt text and ends in a false return.
                    default:
                        break;
                }
            }
        }

        return false;
    }

    @Override
    protected boolean onUpdate(FixingAction fixAction) {
        return false;
    }

    @Override
    protected boolean onDelete(FixingAction fixAction) {
        return false;
    }

    @Override
    protected boolean onMove(FixingAction fixAction) {
        return false;
    }

    @Override
    public Collection<FixingAction> getPropagatedActions(FixingAction origin) {
        return Collections.emptyList();
    }
}
