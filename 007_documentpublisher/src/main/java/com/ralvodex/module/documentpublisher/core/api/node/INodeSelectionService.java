package com.ralvodex.module.documentpublisher.core.api.node;

/**
 * Shares the selected node between the parts of the template editor.
 */
public interface INodeSelectionService {
    void register(INodeSelectionClient client);

    void unregister(INodeSelectionClient client);

    /**
     * Tells every registered client but the source that the node is selected.
     */
    void selectNode(Object source, ITreeNode node);

    ITreeNode getCurrentNode();
}
