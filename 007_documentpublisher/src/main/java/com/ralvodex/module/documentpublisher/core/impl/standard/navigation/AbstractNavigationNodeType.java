/*
 * Base of the navigation node types. The constructor seeds the defaults that every navigation node
 * starts with: sort off, sequence mode on, and the given input and output metaclasses. The
 * type-level getters then read the metaclasses back from each node's own parameters, so a node
 * that changed them overrides these defaults.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.navigation;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior.BehaviorKind;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.node.AbstractNodeType;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A navigation node type, with its default input and output types (parameters "inputType" and
 * "outputType"), no sort and sequence mode.
 */
public abstract class AbstractNavigationNodeType extends AbstractNodeType {
    protected AbstractNavigationNodeType(Class<? extends MObject> inputType, Class<? extends MObject> outputType) {
        // Sorting is off unless a node turns it on, so by default keep returns elements in the
        // order navigation found them.
        this.defaultParameters.setBooleanValue(AbstractNavigationNode.SORT, false);
        this.defaultParameters.setBooleanValue(AbstractNavigationNode.SEQUENCE_MODE, true);
        this.defaultParameters.setMetaclassValue(AbstractNavigationNode.INPUT_TYPE, inputType);
        this.defaultParameters.setMetaclassValue(AbstractNavigationNode.OUTPUT_TYPE, outputType);
    }

    @Override
    public BehaviorKind getBehaviorKind() {
        return BehaviorKind.Navigation;
    }

    @Override
    public Class<? extends MObject> getPreferredInputType(ITemplateNode templateNode) {
        // The value comes from the node, not the constructor argument, so it follows any change
        // made on the node itself.
        return templateNode.getParameters().getMetaclassValue(AbstractNavigationNode.INPUT_TYPE);
    }

    @Override
    public Class<? extends MObject> getOutputType(ITemplateNode templateNode) {
        return templateNode.getParameters().getMetaclassValue(AbstractNavigationNode.OUTPUT_TYPE);
    }
}
