/*
 * Builds and feeds the parameter panel for the nodes of one node type. createPanel asks the type
 * for its GUI, built for whatever input is already set, or makes an empty DefaultNodeGUI when the
 * type is null. Inputs set after that reach the GUI through setData. Selection changes only reach
 * it when the node is a template node of exactly this type.
 */
package com.ralvodex.module.templateeditor.editor.gui.nodepanel;

import com.ralvodex.module.documentpublisher.core.api.node.DefaultNodeGUI;
import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionClient;
import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionService;
import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.INodeUi;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The parameter panel of the nodes of one node type: the type's own GUI (an empty panel without a
 * type).
 */
public class NodePanelProvider implements INodeSelectionClient {
    private final INodeType nodeType;

    private DefaultNodeGUI gui;

    private ITemplateNode input;

    public NodePanelProvider(INodeType nodeType) {
        this.nodeType = nodeType;
    }

    public INodeUi createPanel(Composite parent) {
        // The input may still be null here if setInput was not called first. In that case the GUI
        // only gets its data through later setInput calls.
        this.gui = this.nodeType != null ? this.nodeType.getNodeGUI(this.input, parent, SWT.NONE) : new DefaultNodeGUI(parent, SWT.NONE);
        return getPanel();
    }

    /**
     * @return the panel, null before it is made.
     */
    public INodeUi getPanel() {
        DefaultNodeGUI g = this.gui;
        // Each call wraps the GUI in a new INodeUi, so two calls return different objects around
        // the same control.
        return g == null ? null : new INodeUi() {
            @Override
            public Control getControl() {
                return g;
            }
        };
    }

    public ITemplateNode getInput() {
        return this.input;
    }

    public void setInput(ITemplateNode node) {
        this.input = node;
        if (this.gui != null && node != null) {
            this.gui.setData(node);
        }
    }

    @Override
    public void setNodeSelectionService(INodeSelectionService selectionService) {
        // the editor gives the input
    }

    @Override
    public void selectedNodeChanged(ITreeNode node) {
        // Types are compared by reference, so a node whose type is a different object is ignored
        // even if the two types look alike.
        if (node instanceof ITemplateNode && ((ITemplateNode) node).getType() == this.nodeType) {
            setInput((ITemplateNode) node);
        }
    }
}
