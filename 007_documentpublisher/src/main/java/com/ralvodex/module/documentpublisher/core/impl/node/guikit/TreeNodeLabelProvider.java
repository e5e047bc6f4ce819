/*
 * Gives a JFace tree viewer the text and image of each element. Elements that are not tree nodes
 * fall back to String.valueOf for text and get no image. Template nodes take their type's icon,
 * and other tree nodes the shared "container" icon.
 */
package com.ralvodex.module.documentpublisher.core.impl.node.guikit;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.NodeImageRegistry;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of template tree nodes: their name and their type's icon (a folder icon for containers),
 * with the audit state marked when asked.
 */
public class TreeNodeLabelProvider extends LabelProvider {
    /**
     * Set once in the constructor; when false, labels never show check errors, even for failing
     * nodes.
     */
    private final boolean showCheckState;

    public TreeNodeLabelProvider(boolean showCheckState) {
        this.showCheckState = showCheckState;
    }

    @Override
    public String getText(Object element) {
        if (!(element instanceof ITreeNode)) {
            return String.valueOf(element);
        }
        String name = ((ITreeNode) element).getName();
        // For a node named "Intro" whose check state lists errors "a" and "b", the label becomes
        // "Intro (a, b)"; a node whose state is ok keeps its bare name.
        if (this.showCheckState && element instanceof ITemplateNode && !((ITemplateNode) element).getCheckState().isOk()) {
            return name + " (" + String.join(", ", ((ITemplateNode) element).getCheckState().getErrors()) + ")";
        }
        return name;
    }

    @Override
    public Image getImage(Object element) {
        if (element instanceof ITemplateNode && ((ITemplateNode) element).getType() != null) {
            return ((ITemplateNode) element).getType().getIcon();
        }
        // The icon comes from NodeImageRegistry's cache, so it is null when the module holds no
        // container icon file.
        return element instanceof ITreeNode ? NodeImageRegistry.getInstance().getIcon("container") : null;
    }
}
