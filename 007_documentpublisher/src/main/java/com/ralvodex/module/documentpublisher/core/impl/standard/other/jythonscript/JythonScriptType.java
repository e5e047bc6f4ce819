/*
 * Node type of kind Other that holds a script text, empty by default. It supplies no behavior
 * object for any node.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.other.jythonscript;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior.BehaviorKind;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.node.AbstractNodeType;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;

/**
 * A Jython script of the template (parameter "script"), run before the generation.
 */
public class JythonScriptType extends AbstractNodeType {
    public JythonScriptType() {
        I18nHelper.init("node.JythonScript", this);
        // Uses the key that JythonScriptNode writes, so both read and write the same parameter.
        this.defaultParameters.setStringValue(JythonScriptNode.SCRIPT, "");
    }

    @Override
    public BehaviorKind getBehaviorKind() {
        return BehaviorKind.Other;
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode templateNode) {
        return null;
    }
}
