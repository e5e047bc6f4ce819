/*
 * Carries what a calling node passes to the nodes it calls: the activation context, the caller's
 * own iteration context, the current input element, and that element's index and maximum index.
 * IterationContextImpl.createSubContext copies the element and both indexes into the context of
 * the node being called.
 */
package com.ralvodex.module.documentpublisher.core.impl.context;

import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * What a node hands to the nodes it calls: its own context and one of its result elements, with
 * its index among them.
 */
public class CallerContext {
    private final IActivationContext activationContext;

    private final IterationContext parentCtx;

    /**
     * Becomes the input of the called node's iteration context.
     */
    private final MObject input;

    private final int index;

    private final int maxIndex;

    public CallerContext(IActivationContext activationContext, IterationContext parentCtx, MObject input, int index, int maxIndex) {
        this.activationContext = activationContext;
        this.parentCtx = parentCtx;
        this.input = input;
        this.index = index;
        this.maxIndex = maxIndex;
    }

    public IActivationContext getGenCtx() {
        return this.activationContext;
    }

    public IterationContext getParentCtx() {
        return this.parentCtx;
    }

    public MObject getInput() {
        return this.input;
    }

    public int getIndex() {
        return this.index;
    }

    public int getMaxIndex() {
        return this.maxIndex;
    }
}
