package com.ralvodex.module.documentpublisher.core.api.node;

/**
 * The rules of a node type: where its nodes may stand, and the audit of a node.
 */
public interface INodeTypeExpert {
    /**
     * @return true when a node of this type may be a child of that parent node.
     */
    boolean isValidParent(ITreeNode parent);

    /**
     * Sets the check state of the node.
     */
    void audit(ITemplateNode templateNode);
}
