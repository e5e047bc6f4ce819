package com.ralvodex.module.templateeditor.editor.gui.guardpanel;

import com.ralvodex.module.documentpublisher.core.api.node.Guard;
import com.ralvodex.module.documentpublisher.core.api.node.Guard.GuardMode;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;

import java.util.Objects;

public class GuardPanelControler {
    
    private GuardPanelUi ui;
    private ITemplateNode templateNode;
    
    /**
     * Get the current element in treatment in the panel
     * 
     * @return the current element, or null
     */
    public ITemplateNode getInput() {
        return this.templateNode;
    }

    /**
     * Set the current element in treatment in the panel
     * 
     * @param templateNode an object or null
     */
    public void setInput(ITemplateNode templateNode) {
        if (this.ui != null) {
            this.templateNode = templateNode;
            // The panel sees only the node's guard. A null node shows the disabled,
            // nothing-selected state.
            this.ui.setInput(this.templateNode != null ? templateNode.getGuard() : null);
        }
    }
    
    /**
     * Register the panel the controler will work with.
     * 
     * @param theUi a not null panel.
     */
    public void init(GuardPanelUi theUi) {
        this.ui = theUi;
    }
    
    /**
     * Callback on GuardMode change
     */
    public void onGuardChanged(GuardMode newMode) {
        // Reached from the radio buttons, which update disables when there is no guard.
        Guard guard = this.templateNode.getGuard();
        // Skips the change event when the requested mode is already set, as on a repeated
        // selection.
        if (guard.getMode() != newMode) {
            guard.setMode(newMode);
            this.templateNode.fireNodeChanged();
        }
    }
    
    /**
     * Callback on Jython expression change 
     * @param text the new expression
     */
    public void onJythonExpressionChange(String text) {
        if (this.templateNode != null) {
            Guard guard = this.templateNode.getGuard();
            // Objects.equals accepts null on either side. A focus loss without edits then fires
            // nothing.
            if (!Objects.equals(text, guard.getJythonExpression())) {
                guard.setJythonExpression(text);
                this.templateNode.fireNodeChanged();
            }
        }
    }
}
