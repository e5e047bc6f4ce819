package com.ralvodex.module.documentpublisher.core.api.node;

import org.eclipse.swt.widgets.Composite;

/**
 * The editing panel of a template node's parameters.
 */
public class DefaultNodeGUI extends Composite {
    public DefaultNodeGUI(Composite parent, int style) {
        super(parent, style);
    }

    /**
     * Shows the given node.
     */
    public void setData(ITemplateNode templateNode) {
        // no field by default
    }
}
