/*
 * Node type of kind Other whose only own default is an empty "reference".
 * NodeCallNode.getReference resolves that value as a node id across the template model's roots.
 * getNodeBehavior returns null for every node.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.other.nodecall;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior.BehaviorKind;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.node.AbstractNodeType;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;

/**
 * A call of the node whose uid is its parameter "reference" (a procedure), for each input.
 */
public class NodeCallType extends AbstractNodeType {
    public NodeCallType() {
        I18nHelper.init("node.NodeCall", this);
        this.defaultParameters.setStringValue(NodeCallNode.REFERENCE, "");
    }

    @Override
    public BehaviorKind getBehaviorKind() {
        return BehaviorKind.Other;
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode templateNode) {
        return null;
    }
}
