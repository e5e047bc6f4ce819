package com.ralvodex.module.documentpublisher.core.api.node;

import java.util.List;
import java.util.UUID;

/**
 * A node of a template tree: a template node or a container of template nodes.
 */
public interface ITreeNode {
    UUID getUid();

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    ITreeNode getParent();

    void setParent(ITreeNode parent);

    List<ITreeNode> getChildren();

    boolean hasChildren();

    void addChild(ITreeNode child);

    /**
     * Inserts the child after the previous one (first when the previous one is not a child).
     */
    void insertChild(ITreeNode child, ITreeNode previous);

    void removeChild(ITreeNode child);

    void moveChildUp(ITreeNode child);

    void moveChildDown(ITreeNode child);

    /**
     * @return this node or the node below it with that uid, or null.
     */
    ITreeNode findNodeById(String uid);

    /**
     * Tells the listeners of the template model holding this node that it changed.
     */
    void fireNodeChanged();

    ITreeNode clone();
}
