package com.ralvodex.module.documentpublisher.core.api.rt.context;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Where a template node runs: the node, the element it gets as input, the index of that element
 * among its siblings, and the iteration variables (seen by the nodes below).
 */
public interface IterationContext {
    IActivationContext getActivationContext();

    ITemplateNode getNode();

    /**
     * @return the context of the enclosing node, null for the outermost one.
     */
    IterationContext getParentCtx();

    MObject getInput();

    int getIndex();

    int getMaxIndex();

    /**
     * @return the value of the variable set on this context or on the nearest enclosing one, or
     * null.
     */
    Object getIterationVariable(String name);

    void putIterationVariable(String name, Object value);
}
