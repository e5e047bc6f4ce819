/*
 * Keeps the selected tree node and relays each new selection to every registered client except its
 * source. register also hands the client this service, so the client can call selectNode itself.
 * currentNode is set before anyone is notified, so a client that reads getCurrentNode during the
 * notification already sees the new node.
 */
package com.ralvodex.module.templateeditor.editor.gui.activenode;

import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionClient;
import com.ralvodex.module.documentpublisher.core.api.node.INodeSelectionService;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the node selected in one part of the template editor with the other parts.
 */
public class NodeSelectionService implements INodeSelectionService {
    private final List<INodeSelectionClient> clients = new ArrayList<>();

    private ITreeNode currentNode;

    @Override
    public void register(INodeSelectionClient client) {
        // Null and already-registered clients are ignored, so each client hears a selection only
        // once.
        if (client != null && !this.clients.contains(client)) {
            this.clients.add(client);
            client.setNodeSelectionService(this);
        }
    }

    @Override
    public void unregister(INodeSelectionClient client) {
        this.clients.remove(client);
    }

    @Override
    public void selectNode(Object source, ITreeNode node) {
        this.currentNode = node;
        // The loop runs over a copy, so a client may register or unregister while it is being
        // notified.
        for (INodeSelectionClient client : new ArrayList<>(this.clients)) {
            if (client != source) {
                client.selectedNodeChanged(node);
            }
        }
    }

    @Override
    public ITreeNode getCurrentNode() {
        return this.currentNode;
    }
}
