package com.ralvodex.module.documentpublisher.core.impl.node;

/**
 * A folder of template nodes at the top of a template ("Procedures", "Jython code"): it has no type
 * and produces nothing.
 */
public class ContainerNode extends AbstractTreeNode {
    public ContainerNode(String name) {
        this(null, name);
    }

    public ContainerNode(String uid, String name) {
        super(uid, name);
    }

    @Override
    public ContainerNode clone() {
        return (ContainerNode) super.clone();
    }
}
