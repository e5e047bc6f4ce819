package com.ralvodex.module.documentpublisher.core.api.node;

/**
 * A part of the template editor told when another part selects a node.
 */
public interface INodeSelectionClient {
    void setNodeSelectionService(INodeSelectionService selectionService);

    void selectedNodeChanged(ITreeNode node);
}
