package com.ralvodex.module.templateeditor.editor.gui.descpanel;

import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;

/**
 * Links the notes panel to the tree node whose description it edits. The panel is bound once
 * through init, while the node changes with each setInput.
 */
public class NotesPanelControler {
    
    private NotesPanelUi ui;
    private ITreeNode treeNode;
    
    /**
     * Get the current element in treatment in the panel
     * 
     * @return the current element, or null
     */
    public ITreeNode getInput() {
        return this.treeNode;
    }

    /**
     * Set the current element in treatment in the panel
     * 
     * @param treeNode an object or null
     */
    public void setInput(ITreeNode treeNode) {
        // Input is ignored until init has registered a panel, so getInput keeps returning null
        // until then.
        if (this.ui != null) {
            this.treeNode = treeNode;
            this.ui.setInput(this.treeNode);
        }
    }
    
    /**
     * Register the panel the controler will work with.
     * 
     * @param theUi a not null panel.
     */
    public void init(NotesPanelUi theUi) {
        this.ui = theUi;
    }
    
    /**
     * Callback on the description change 
     * @param text the new description
     */
    public void onDescriptionChange(String text) {
        // With no input the edit is dropped. Otherwise the node is marked changed even when the
        // text is unchanged.
        if (this.treeNode != null) {
            this.treeNode.setDescription(text);
            this.treeNode.fireNodeChanged();
        }
    }
}
