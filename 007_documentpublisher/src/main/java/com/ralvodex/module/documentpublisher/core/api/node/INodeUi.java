package com.ralvodex.module.documentpublisher.core.api.node;

import org.eclipse.swt.widgets.Control;

/**
 * A panel of the template editor showing a node.
 */
public interface INodeUi {
    Control getControl();
}
