/*
 * Links an operation dialog's documentation tree to its declaration tree. When the first selected
 * element is an IDocumentationModel, that element is shown in the DocumentationComposite and then
 * selected in the declaration tree.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.operationedition;

import com.ralvodex.module.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.DocumentationComposite;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Shows the documentation of the operation or parameter selected in the documentation tree, and
 * selects it in the declaration tree too.
 */
public class DocumentationTreeSelectionListener implements ISelectionChangedListener {
    private final DocumentationComposite documentationComposite;

    private final TreeViewer declarationTree;

    public DocumentationTreeSelectionListener(final DocumentationComposite documentationComposite, final TreeViewer declarationTree) {
        this.documentationComposite = documentationComposite;
        this.declarationTree = declarationTree;
    }

    @Override
    public void selectionChanged(final SelectionChangedEvent event) {
        final Object selected = ((IStructuredSelection) event.getSelection()).getFirstElement();
        // An empty selection gives a null first element, so nothing changes and the composite
        // keeps showing the last model.
        if (selected instanceof IDocumentationModel) {
            this.documentationComposite.setModel((IDocumentationModel) selected);
            // Selecting only when the declaration tree does not already hold the element avoids an
            // extra selection event, which would bounce back if that tree mirrors its selection
            // onto this one.
            if (!selected.equals(((IStructuredSelection) this.declarationTree.getSelection()).getFirstElement())) {
                this.declarationTree.setSelection(new StructuredSelection(selected));
            }
        }
    }
}
