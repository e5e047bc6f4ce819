/*
 * Declares the workflow state query node type, which maps State inputs to Dependency outputs. It
 * builds the behavior and the editor GUI for a template node. Each of these factory methods wraps
 * the given template node in a new WorkflowStateNode. The constructor registers the input and
 * output types and calls I18nHelper.init with the node.WorkflowStateNodeType key.
 */
package com.ralvodex.module.workflow.templatenodes.statequery;

import com.ralvodex.module.documentpublisher.core.api.node.DefaultNodeGUI;
import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationNodeType;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.vcore.smkernel.mapi.MObject;

public class WorkflowStateNodeType extends AbstractNavigationNodeType {

    @Override
    public Image getIcon() {
        return null;
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode templateNode) {
        return new WorkflowStateNodeBehavior(new WorkflowStateNode(templateNode));
    }

    @Override
    public DefaultNodeGUI getNodeGUI(ITemplateNode templateNode, Composite parent, int style) {
        return new WorkflowStateNodeGUI(new WorkflowStateNode(templateNode), parent, style);
    }

	public WorkflowStateNodeType() {
        // inputType, outputType
        super(State.class, Dependency.class);
        I18nHelper.init("node.WorkflowStateNodeType", this);
    }

	@Override
    public Class<? extends MObject> getPreferredInputType(ITemplateNode templateNode) {
        // The type is read from a new node wrapper on each call rather than from the classes
        // passed to the constructor.
        return new WorkflowStateNode(templateNode).getInputType();
    }

	@Override
    public Class<? extends MObject> getOutputType(ITemplateNode templateNode) {
        return new WorkflowStateNode(templateNode).getOutputType();
    }
}
