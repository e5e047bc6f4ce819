/*
 * Content provider for a JFace tree viewer: it shows the items of a List input as a flat list of
 * leaves with no children.
 */
package com.ralvodex.module.documentpublisher.core.impl.gui;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Shows a list as a tree of one level: the list's items.
 */
public class ArrayListTreeContentProvider implements ITreeContentProvider {
    @Override
    public Object[] getElements(Object inputElement) {
        // Any input that is not a List shows as an empty tree.
        return inputElement instanceof List ? ((List<?>) inputElement).toArray() : new Object[0];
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
