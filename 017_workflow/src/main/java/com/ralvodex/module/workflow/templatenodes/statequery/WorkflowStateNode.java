/*
 * Wraps a template node as a navigation node for the workflow state query and adds no members of
 * its own.
 */
package com.ralvodex.module.workflow.templatenodes.statequery;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationNode;

public class WorkflowStateNode extends AbstractNavigationNode {

    public WorkflowStateNode(ITemplateNode templateNode) {
        super(templateNode);
    }
}
