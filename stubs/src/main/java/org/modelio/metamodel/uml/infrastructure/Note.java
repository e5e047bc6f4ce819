// Stand-in for the host metamodel (metaclass Note): a text of a NoteType on an element.
package org.modelio.metamodel.uml.infrastructure;

public interface Note extends ModelElement {
    NoteType getModel();

    void setModel(NoteType value);

    ModelElement getSubject();

    void setSubject(ModelElement value);

    String getContent();

    void setContent(String value);

    String getMimeType();

    void setMimeType(String value);
}
