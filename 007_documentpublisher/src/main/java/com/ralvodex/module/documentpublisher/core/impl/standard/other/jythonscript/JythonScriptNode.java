/*
 * Writes a script text into the wrapped node's parameters under the "script" key, the same key
 * whose default JythonScriptType sets.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.other.jythonscript;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;

/**
 * A view of a Jython script node.
 */
public class JythonScriptNode {
    public static final String SCRIPT = "script";

    private final ITemplateNode templateNode;

    public JythonScriptNode(ITemplateNode templateNode) {
        this.templateNode = templateNode;
    }

    public void setScript(String script) {
        this.templateNode.getParameters().setStringValue(SCRIPT, script);
    }
}
