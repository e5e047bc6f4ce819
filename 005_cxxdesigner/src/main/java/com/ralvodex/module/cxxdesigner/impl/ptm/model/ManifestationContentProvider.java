/*
 * Supplies a list input as a one-level tree for a JFace viewer: the list's items become the roots,
 * and none has children or a parent.
 */
package com.ralvodex.module.cxxdesigner.impl.ptm.model;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The compilation targets of a project, as a flat tree.
 */
public class ManifestationContentProvider implements ITreeContentProvider {
    @Override
    public Object[] getElements(final Object inputElement) {
        // Any input other than a List, including null, shows an empty tree.
        return inputElement instanceof List ? ((List<?>) inputElement).toArray() : new Object[0];
    }

    @Override
    public Object[] getChildren(final Object parentElement) {
        return new Object[0];
    }

    @Override
    public Object getParent(final Object element) {
        return null;
    }

    @Override
    public boolean hasChildren(final Object element) {
        return false;
    }
}
