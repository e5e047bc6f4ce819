/*
 * Supplies a JFace tree viewer with a template's structure: a TemplateModel input yields its
 * roots, and any ITreeNode yields its own children and parent.
 */
package com.ralvodex.module.templateeditor.editor.gui.templatepanel;

import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TemplatePanelContentProvider implements ITreeContentProvider {

	@Override
	public void dispose() {
	}

	@Override
	public Object[] getChildren(Object obj) {
		 if (obj instanceof ITreeNode) {
		        return ((ITreeNode) obj).getChildren().toArray();
		    } else {
		        return new Object[0];
		    }
	}

	@Override
	public Object[] getElements(Object obj) {
		// Any other input, including null, gives an empty tree.
		if (obj instanceof TemplateModel) {
	        return ((TemplateModel) obj).getRoots().toArray();
	    }
	    return new Object[0];
	}

	@Override
	public Object getParent(Object obj) {
		if (obj instanceof ITreeNode) {
	        return ((ITreeNode) obj).getParent();
	    }
	    return null;
	}

	@Override
	public boolean hasChildren(Object obj) {
		 if (obj instanceof ITreeNode) {
		        // Agrees with getChildren, so only nodes with at least one child show an expand
		        // arrow.
		        return !((ITreeNode) obj).getChildren().isEmpty();
		    }
		    return false;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldValue, Object newValue) {

	}

}
