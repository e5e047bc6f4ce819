/*
 * Wraps a template node so subclasses can read its parameters by name. Nothing is cached: getText
 * reads the "text" parameter from the node's parameters on every call.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;

/**
 * A view of a production node's parameters.
 */
public abstract class AbstractProductionNode {
    protected final ITemplateNode templateNode;

    public AbstractProductionNode(ITemplateNode templateNode) {
        this.templateNode = templateNode;
    }

    public ITemplateNode getTemplateNode() {
        return this.templateNode;
    }

    public String getText() {
        return this.templateNode.getParameters().getStringValue("text");
    }

}
