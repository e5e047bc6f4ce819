package com.ralvodex.module.documentpublisher.core.api.node;

import java.util.List;

/**
 * A template: its root nodes, with listeners told of its changes.
 */
public interface ITemplateModel {
    List<ITreeNode> getRoots();

    void addListener(ITemplateModelChangeListener listener);

    void removeListener(ITemplateModelChangeListener listener);

    /**
     * Tells the listeners that the node changed.
     */
    void fireModelChange(ITreeNode node);
}
