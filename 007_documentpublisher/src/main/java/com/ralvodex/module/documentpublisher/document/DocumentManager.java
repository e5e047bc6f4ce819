package com.ralvodex.module.documentpublisher.document;

import com.ralvodex.module.documentpublisher.document.models.DocumentModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Opens the properties dialog of a document, and knows which documents are being edited.
 */
public class DocumentManager {
    private static DocumentManager instance;

    private final List<DocumentDialog> opened = new ArrayList<>();

    public static DocumentManager getInstance() {
        if (instance == null) {
            instance = new DocumentManager();
        }
        return instance;
    }

    /**
     * Shows the dialog of a new document.
     * @return true when the user confirmed it.
     */
    public boolean createDocument(DocumentModel model) {
        return open(model);
    }

    /**
     * Shows the dialog of an existing document.
     * @return true when the user confirmed the changes.
     */
    public boolean editDocument(DocumentModel model) {
        return open(model);
    }

    private boolean open(DocumentModel model) {
        Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
        DocumentDialog dialog = new DocumentDialog(display.getActiveShell(), model);
        this.opened.add(dialog);
        try {
            return dialog.open() == Window.OK;
        } finally {
            this.opened.remove(dialog);
        }
    }

    /**
     * @return whether the document's dialog is open.
     */
    public boolean isOpened(Artifact document) {
        for (DocumentDialog d : this.opened) {
            if (document != null && document.equals(d.getModel().getDocument())) {
                return true;
            }
        }
        return false;
    }

    public void closeAllDocuments() {
        for (DocumentDialog d : new ArrayList<>(this.opened)) {
            d.close();
        }
    }
}
