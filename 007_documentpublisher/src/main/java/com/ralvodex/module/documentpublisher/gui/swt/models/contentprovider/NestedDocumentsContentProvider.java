/*
 * Feeds a JFace tree viewer with the nested documents of a DocumentModel input, as one flat level
 * in the list's own order. Any other input gives an empty array, and no element ever reports
 * children or a parent.
 */
package com.ralvodex.module.documentpublisher.gui.swt.models.contentprovider;

import com.ralvodex.module.documentpublisher.document.models.DocumentModel;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The nested documents of a document model, in their generation order.
 */
public class NestedDocumentsContentProvider implements ITreeContentProvider {
    @Override
    public Object[] getElements(Object inputElement) {
        return inputElement instanceof DocumentModel ? ((DocumentModel) inputElement).getNestedDocuments().toArray() : new Object[0];
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        return new Object[0];
    }

    @Override
    public Object getParent(Object element) {
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        return false;
    }
}
