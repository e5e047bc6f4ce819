package com.ralvodex.module.documentpublisher.core.impl.standard.other.nodecall;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;

/**
 * A view of a node call: the node it refers to.
 */
public class NodeCallNode {
    public static final String REFERENCE = "reference";

    private final ITemplateNode templateNode;

    public NodeCallNode(ITemplateNode templateNode) {
        this.templateNode = templateNode;
    }

    /**
     * @return the template node of the template whose uid is the "reference" parameter, or null.
     */
    public ITemplateNode getReference() {
        String uid = this.templateNode.getParameters().getStringValue(REFERENCE);
        TemplateModel model = this.templateNode.getTemplateModel();
        if (model != null) {
            for (ITreeNode root : model.getRoots()) {
                ITreeNode found = root.findNodeById(uid);
                if (found instanceof ITemplateNode) {
                    return (ITemplateNode) found;
                }
            }
        }
        return null;
    }

}
