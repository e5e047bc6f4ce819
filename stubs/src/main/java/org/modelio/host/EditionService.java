// Host stand-in: the edition service. No editor is drawn: it keeps the elements opened, last one last.
package org.modelio.host;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.modelio.editor.IEditionService;
import org.modelio.vcore.smkernel.mapi.MObject;

public class EditionService implements IEditionService {
    public final List<MObject> opened = new ArrayList<>();

    @Override
    public void openEditor(MObject element) {
        this.opened.add(element);
    }

    /** The document's content written to a file of the temporary folder, named after the document. */
    @Override
    public java.nio.file.Path editRichNote(org.modelio.metamodel.uml.infrastructure.Document document, String editorId) {
        try {
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("document");
            java.nio.file.Path file = dir.resolve(document.getName() != null && !document.getName().isEmpty() ? java.nio.file.Paths.get(document.getName()).getFileName().toString() : "document");
            byte[] content = document.getContent();
            java.nio.file.Files.write(file, content != null ? content : new byte[0]);
            return file;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public void setDocumentContent(org.modelio.metamodel.uml.infrastructure.Document document, java.nio.file.Path file) {
        try {
            document.setContent(java.nio.file.Files.readAllBytes(file));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
