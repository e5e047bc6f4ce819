/*
 * Hands out one NodePanelProvider per node type, creating it on the first request and reusing it
 * afterwards.
 */
package com.ralvodex.module.templateeditor.editor.gui.nodepanel;

import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;

import java.util.HashMap;
import java.util.Map;

/**
 * One parameter panel provider per node type, made on first use.
 */
public class NodePanelRegistry {
    private final Map<INodeType, NodePanelProvider> providers = new HashMap<>();

    public NodePanelProvider getNodePanelProvider(ITemplateNode templateNode) {
        // A null node and a node without a type both map to the null key, which HashMap allows, so
        // they share one typeless provider.
        INodeType type = templateNode != null ? templateNode.getType() : null;
        return this.providers.computeIfAbsent(type, NodePanelProvider::new);
    }
}
