// Stand-in for the host's edition service: opens an element (a diagram) in its editor.
package org.modelio.api.modelio.editor;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface IEditionService {
    void openEditor(MObject element);

    /** Opens the document's content for edition: the path of a file holding it. */
    java.nio.file.Path editRichNote(org.modelio.metamodel.uml.infrastructure.Document document, String editorId);

    /** Sets the document's content to that of the file. */
    void setDocumentContent(org.modelio.metamodel.uml.infrastructure.Document document, java.nio.file.Path file);
}
