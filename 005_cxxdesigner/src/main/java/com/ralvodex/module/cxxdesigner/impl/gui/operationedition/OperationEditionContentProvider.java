/*
 * Feeds a two-level tree: the input list gives the roots, and each IOperationDeclarationModel
 * among them gets its parameters as children, while any other element is a leaf.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.operationedition;

import com.ralvodex.module.cxxdesigner.impl.gui.model.IOperationDeclarationModel;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The tree of an operation dialog: the operation, with its parameters below it.
 */
public class OperationEditionContentProvider implements ITreeContentProvider {
    @Override
    public Object[] getElements(final Object inputElement) {
        // An input that is not a List shows an empty tree.
        return inputElement instanceof List ? ((List<?>) inputElement).toArray() : new Object[0];
    }

    @Override
    public Object[] getChildren(final Object parentElement) {
        return parentElement instanceof IOperationDeclarationModel ? ((IOperationDeclarationModel) parentElement).getParameters().toArray() : new Object[0];
    }

    @Override
    public Object getParent(final Object element) {
        // No parent is known, so the viewer cannot reveal an element by walking up from it.
        return null;
    }

    @Override
    public boolean hasChildren(final Object element) {
        return element instanceof IOperationDeclarationModel && !((IOperationDeclarationModel) element).getParameters().isEmpty();
    }
}
