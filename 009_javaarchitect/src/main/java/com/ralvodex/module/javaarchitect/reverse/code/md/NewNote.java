package com.ralvodex.module.javaarchitect.reverse.code.md;

import com.ralvodex.module.javaarchitect.reverse.utils.NoteReverseHelper;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.mmextensions.infrastructure.ElementNotUniqueException;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.module.modelermodule.api.default_.infrastructure.modelelement.MMInfrastructureModelElement;

// New notes (we don't want to communicate with the modeler module based on NoteIds).
class NewNote extends NoteData {
    private String parentId = null;

    /**
     * Create an new model note (e.g. would not reuse an existing ID).
     *
     * @param noteType the note type name.
     * @param noteContent the content of the note.
     * @param parentId the id of the parent element of the note.
     * @param report the report to store errors encountered during the reverse.
     * @param helper the reverse helper
     */
    public NewNote(String noteType, String noteContent, String parentId, Report report, NoteReverseHelper helper) {
        super(noteType, noteContent, report, helper);
        this.parentId = parentId;
    }

    @Override
    public void inject(IModelingSession session, ModelElement elementToRetrieve) throws ElementNotUniqueException, ExtensionNotFoundException {
        final ModelElement parentElement = session.findElementById(ModelElement.class, this.parentId);

        // An unknown parent id or empty content is skipped silently, with no warning, unlike
        // ExistingNote. noteContent must not be null.
        if ((parentElement != null) && !this.noteContent.isEmpty()) {
            if (isDocNote()) {
                final StringBuilder finalNoteContent = new StringBuilder();
                // Unlike ExistingNote, the content is not trimmed before cleanup.
                NoteReverseHelper.cleanUpComments(finalNoteContent, this.noteContent);
                String tempContent = finalNoteContent.toString();
                // For doc notes the parent, whatever its metaclass, is the documented element
                // passed to the helper.
                tempContent = this.helper.reverseElementJavadoc(tempContent,
                                                                parentElement,
                                                                null);
                if (!tempContent.isEmpty()) {
                    // Every doc note type (Javadoc, init value comment, description) is stored as
                    // the description note. An empty result leaves the parent unchanged.
                    parentElement.putNoteContent(MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT, tempContent);
                }
            } else {
                final StringBuilder finalNoteContent = new StringBuilder();
                NoteReverseHelper.cleanUpCode(finalNoteContent, this.noteContent);

                // Code notes look up the type by name in any module (".*" pattern), for the
                // parent's own metaclass.
                final NoteType type = session.getMetamodelExtensions().getNoteType(".*", this.noteType, parentElement.getMClass());
                parentElement.putNoteContent(type, finalNoteContent.toString());
            }
        }
    }

    /**
     * @return get the note parent id.
     */
    public String getParentId() {
        return this.parentId;
    }

    /**
     * Set the note parent id.
     *
     * @param parentId the new parent id.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return "NewNote : type=\"" + this.noteType + "\" parent=\"" + this.parentId + "\"";
    }
}
