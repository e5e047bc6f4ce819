/*
 * Declares what the editor and the generator need from one kind of template node. That covers its
 * label, description, icon and help id for display, its behavior kind and a behavior for each
 * node, and the parameter panel built on a parent composite. It also supplies the expert holding
 * placement and audit rules, the default parameters, and the input and output metaclasses, which
 * are asked for each node.
 */
package com.ralvodex.module.documentpublisher.core.api.node;

import com.ralvodex.module.documentpublisher.core.api.parameters.Parameters;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A kind of template node: its label, its default parameters, its behavior and its editing panel.
 */
public interface INodeType {
    String getLabel();

    String getDescription();

    Image getIcon();

    String getHelpId();

    INodeBehavior.BehaviorKind getBehaviorKind();

    INodeBehavior getNodeBehavior(ITemplateNode templateNode);

    DefaultNodeGUI getNodeGUI(ITemplateNode templateNode, Composite parent, int style);

    INodeTypeExpert getExpert();

    Parameters getDefaultParameters();

    Class<? extends MObject> getPreferredInputType(ITemplateNode templateNode);

    Class<? extends MObject> getOutputType(ITemplateNode templateNode);
}
