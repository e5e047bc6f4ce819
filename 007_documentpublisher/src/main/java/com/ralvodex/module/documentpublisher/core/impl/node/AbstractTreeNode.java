/*
 * Base class for the tree of a template: each node keeps a UUID, a name, a description, its parent
 * and an ordered list of children. A node changes parents through the insert logic, which first
 * detaches the child from its old parent. The TemplateModel reference is set only on root nodes.
 * Any node finds it by walking up to its root, so fireNodeChanged from any depth reaches the
 * model's listeners.
 */
package com.ralvodex.module.documentpublisher.core.impl.node;

import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * What template and container nodes share: uid, name, description, parent and children, and the
 * template model told of their changes (held by the roots).
 */
public abstract class AbstractTreeNode implements ITreeNode, Cloneable {
    private UUID uid;

    private String name;

    private String description = "";

    private ITreeNode parent;

    /**
     * Protected and returned directly by getChildren, so callers can change the list without
     * updating the children's parent links.
     */
    protected List<ITreeNode> children = new ArrayList<>();

    /**
     * Package-private and set only on roots, by TemplateModel.addRoot. Copies get null here.
     */
    TemplateModel model;

    AbstractTreeNode(String uid, String name) {
        // A null or empty uid gives a new random UUID. A non-empty uid must be a valid UUID
        // string, or UUID.fromString throws IllegalArgumentException.
        this.uid = uid != null && !uid.isEmpty() ? UUID.fromString(uid) : UUID.randomUUID();
        this.name = name;
    }

    @Override
    public UUID getUid() {
        return this.uid;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public ITreeNode getParent() {
        return this.parent;
    }

    @Override
    public void setParent(ITreeNode parent) {
        this.parent = parent;
    }

    @Override
    public List<ITreeNode> getChildren() {
        return this.children;
    }

    @Override
    public boolean hasChildren() {
        return !this.children.isEmpty();
    }

    @Override
    public void addChild(ITreeNode child) {
        insert(this.children.size(), child);
    }

    @Override
    public void insertChild(ITreeNode child, ITreeNode previous) {
        // The child is detached first, so indexOf(previous) is computed on the list without the
        // child. If previous is absent, indexOf returns -1 and the child is inserted at position
        // 0.
        if (child.getParent() != null) {
            child.getParent().removeChild(child);
        }
        insert(this.children.indexOf(previous) + 1, child);
    }

    private void insert(int index, ITreeNode child) {
        if (child.getParent() != null) {
            child.getParent().removeChild(child);
        }
        // Math.min keeps the index in range: an index beyond the end appends the child.
        this.children.add(Math.min(index, this.children.size()), child);
        // The parent link is set after the child is added, keeping both sides of the relation
        // consistent.
        child.setParent(this);
    }

    @Override
    public void removeChild(ITreeNode child) {
        // The parent link is cleared only if the child was really in this list.
        if (this.children.remove(child)) {
            child.setParent(null);
        }
    }

    @Override
    public void moveChildUp(ITreeNode child) {
        int i = this.children.indexOf(child);
        if (i > 0) {
            // Moves the child by swapping it with its predecessor. For example, moving c up in [a,
            // b, c] gives i = 2, the removal leaves [a, b], and adding at 1 gives [a, c, b]. The
            // first child, or a node that is not a child, is left in place.
            this.children.add(i - 1, this.children.remove(i));
        }
    }

    @Override
    public void moveChildDown(ITreeNode child) {
        int i = this.children.indexOf(child);
        // Does nothing for the last child or for a node that is not a child (i is -1).
        if (i >= 0 && i < this.children.size() - 1) {
            this.children.add(i + 1, this.children.remove(i));
        }
    }

    /**
     * @return the template model holding the tree of this node, or null.
     */
    public TemplateModel getTemplateModel() {
        // Walks up to the top of the tree, because only the root holds the model.
        ITreeNode root = this;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return root instanceof AbstractTreeNode ? ((AbstractTreeNode) root).model : null;
    }

    @Override
    public ITreeNode findNodeById(String id) {
        // Depth-first search in pre-order: this node first, then each child's subtree in list
        // order. The first match wins.
        if (this.uid.toString().equals(id)) {
            return this;
        }
        for (ITreeNode child : this.children) {
            ITreeNode found = child.findNodeById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void fireNodeChanged() {
        TemplateModel templateModel = getTemplateModel();
        // A detached subtree has no model, so its changes notify nobody.
        if (templateModel != null) {
            templateModel.fireModelChange(this);
        }
    }

    /**
     * A copy with a new uid, its children copied, and no parent.
     */
    @Override
    public AbstractTreeNode clone() {
        try {
            // super.clone copies fields shallowly. Each of the next lines resets a field the copy
            // must not share with the original: uid, parent, model and the children list.
            AbstractTreeNode copy = (AbstractTreeNode) super.clone();
            copy.uid = UUID.randomUUID();
            copy.parent = null;
            copy.model = null;
            // A fresh list is needed because otherwise the copy would share the original's
            // children list.
            copy.children = new ArrayList<>();
            for (ITreeNode child : this.children) {
                // Deep copy: each child is cloned and attached through addChild, which sets its
                // parent to the copy.
                copy.addChild(child.clone());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return this.name;
    }
}
