// Stand-in for the host's form property pages: the content of a note of a module's note type on an element,
// written in a transaction of the session.
package org.modelio.api.ui.form.models;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class NoteFieldData implements IFormFieldData, IFormFieldType {
    private final IModelingSession session;

    private final ModelElement element;

    private final String moduleName;

    private final String noteTypeName;

    public NoteFieldData(IModelingSession session, ModelElement element, String moduleName, String noteTypeName) {
        this(session, element, moduleName, noteTypeName, "text/plain");
    }

    /** The note on the element, written in the session that holds the element. */
    public NoteFieldData(ModelElement element, String moduleName, String noteTypeName, String mimeType) {
        this(org.modelio.host.ModelObject.of(element).getSession(), element, moduleName, noteTypeName, mimeType);
    }

    /** The mime type is the host's rendering of the note; the stand-in shows plain text. */
    public NoteFieldData(IModelingSession session, ModelElement element, String moduleName, String noteTypeName, String mimeType) {
        this.session = session;
        this.element = element;
        this.moduleName = moduleName;
        this.noteTypeName = noteTypeName;
    }

    @Override
    public String getName() {
        return this.noteTypeName;
    }

    @Override
    public Object getValue() {
        return this.element.getNoteContent(this.moduleName, this.noteTypeName);
    }

    @Override
    public void setValue(Object value) {
        try (ITransaction t = this.session.createTransaction("Set note " + this.noteTypeName)) {
            this.element.putNoteContent(this.moduleName, this.noteTypeName, (String) value);
            t.commit();
        }
    }

    @Override
    public IFormFieldType getType() {
        return this;
    }

    @Override
    public boolean isValidValue(String value) {
        return true;
    }

    @Override
    public Object[] getEnumeratedValues() {
        return null;
    }
}
