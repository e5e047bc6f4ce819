package com.ralvodex.module.documentpublisher.core.impl.standard.production;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior.BehaviorKind;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.node.AbstractNodeType;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A production node type: it writes output for elements of its input type, which it hands on
 * unchanged to its children.
 */
public abstract class AbstractProductionNodeType extends AbstractNodeType {
    private final Class<? extends MObject> inputType;

    protected AbstractProductionNodeType(Class<? extends MObject> inputType) {
        this.inputType = inputType;
    }

    @Override
    public BehaviorKind getBehaviorKind() {
        return BehaviorKind.Production;
    }

    @Override
    public Class<? extends MObject> getPreferredInputType(ITemplateNode templateNode) {
        return this.inputType;
    }

    /**
     * The default expert of production node types.
     */
    public static class DefaultProductionNodeTypeExpert extends DefaultNodeTypeExpert {
        public DefaultProductionNodeTypeExpert(AbstractNodeType refType) {
            super(refType);
        }
    }
}
