/*
 * Reads a template node's navigation parameters under fixed keys. Each getter queries the node's
 * parameter set anew on every call, so a parameter edited on the node shows up at once. Node types
 * subclass it anonymously only to reach these getters.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.navigation;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A view of a navigation node's parameters: input and output types, sort and sequence mode.
 */
public abstract class AbstractNavigationNode {
    /**
     * Keys shared with AbstractNavigationNodeType, whose constructor stores the default values
     * under the same names.
     */
    public static final String INPUT_TYPE = "inputType";

    public static final String OUTPUT_TYPE = "outputType";

    public static final String SORT = "sort";

    public static final String SEQUENCE_MODE = "sequenceMode";

    protected final ITemplateNode templateNode;

    public AbstractNavigationNode(ITemplateNode templateNode) {
        this.templateNode = templateNode;
    }

    public ITemplateNode getTemplateNode() {
        return this.templateNode;
    }

    public Class<? extends MObject> getInputType() {
        return this.templateNode.getParameters().getMetaclassValue(INPUT_TYPE);
    }

    public Class<? extends MObject> getOutputType() {
        return this.templateNode.getParameters().getMetaclassValue(OUTPUT_TYPE);
    }

    public boolean isSort() {
        // Read by AbstractNavigationBehavior.keep to decide whether the navigated elements are
        // sorted by name.
        return this.templateNode.getParameters().getBooleanValue(SORT);
    }

}
