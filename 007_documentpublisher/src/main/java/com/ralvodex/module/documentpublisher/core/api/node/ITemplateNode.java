package com.ralvodex.module.documentpublisher.core.api.node;

import com.ralvodex.module.documentpublisher.core.api.parameters.Parameters;
import com.ralvodex.module.documentpublisher.core.impl.node.NodeParameters;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;

/**
 * A node of a template: an instance of a node type, with its parameters, variables and guard.
 */
public interface ITemplateNode extends ITreeNode {
    INodeType getType();

    NodeParameters getParameters();

    void setParameters(Parameters parameters);

    Parameters getVariables();

    Guard getGuard();

    CheckState getCheckState();

    /**
     * @return the template model holding this node's tree, or null.
     */
    TemplateModel getTemplateModel();

    @Override
    ITemplateNode clone();
}
