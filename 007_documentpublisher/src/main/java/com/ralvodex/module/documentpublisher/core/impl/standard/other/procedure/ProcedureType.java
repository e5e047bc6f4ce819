/*
 * Node type of kind Other that adds no default parameters and returns no behavior object for any
 * node.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.other.procedure;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior.BehaviorKind;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.node.AbstractNodeType;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;

/**
 * A named group of nodes, run where a node call refers to it.
 */
public class ProcedureType extends AbstractNodeType {
    public ProcedureType() {
        // Only the localized labels are set up here; nothing is added to the default parameters.
        I18nHelper.init("node.Procedure", this);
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
