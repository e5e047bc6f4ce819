/*
 * Feeds a JFace tree viewer from a NodeInstance tree: the viewer's input acts as a hidden root
 * whose children become the top-level rows, and each node supplies its own children, parent and
 * expandability.
 */
package com.ralvodex.module.templateeditor.editor;

import com.ralvodex.module.documentpublisher.nodes.model.NodeInstance;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TemplateEditorContentProvider implements ITreeContentProvider{

	@Override
	public void dispose() {
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof NodeInstance) {
			NodeInstance n = (NodeInstance)parentElement;
			return n.getNewChildren();
		}
		// An element that is not a NodeInstance yields null here and in getParent, and hasChildren
		// reports it as a leaf.
		return null;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object getParent(Object element) {
		if (element instanceof NodeInstance) {
			NodeInstance n = (NodeInstance)element;
			return n.getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		if (element instanceof NodeInstance) {
			NodeInstance n = (NodeInstance)element;
			return n.hasChildren();
		}
		return false;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

}
