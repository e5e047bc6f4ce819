/*
 * Holds the per-node iteration state: the activation context, the node, its input element with its
 * index and maximum index, and a map of variables. Contexts form a chain through their parent
 * link. createSubContext adds a link below this one for a called node. A variable lookup walks up
 * the chain, so an inner node sees the variables of the nodes that called it, and its own
 * variables shadow theirs.
 */
package com.ralvodex.module.documentpublisher.core.impl.context;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.parameters.PValue;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;

import java.util.HashMap;
import java.util.Map;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The iteration context of a node; the context of a node below it is made by
 * {@link #createSubContext(CallerContext, ITemplateNode)} and sees its variables.
 */
public class IterationContextImpl implements IterationContext {
    private final IActivationContext activationContext;

    /**
     * Null for a top-level context made by the public constructor. Variable lookup stops there.
     */
    private final IterationContextImpl parent;

    private final ITemplateNode node;

    private final MObject input;

    private final int index;

    private final int maxIndex;

    /**
     * Starts with the node's declared variables converted to plain Java values.
     * putIterationVariable can add or overwrite entries, but only in this level.
     */
    private final Map<String, Object> variables = new HashMap<>();

    public IterationContextImpl(IActivationContext activationContext, ITemplateNode node, MObject input, int index, int maxIndex) {
        this(activationContext, null, node, input, index, maxIndex);
    }

    private IterationContextImpl(IActivationContext activationContext, IterationContextImpl parent, ITemplateNode node, MObject input, int index, int maxIndex) {
        this.activationContext = activationContext;
        this.parent = parent;
        this.node = node;
        this.input = input;
        this.index = index;
        this.maxIndex = maxIndex;
        // A null node gives a context with no initial variables.
        if (node != null) {
            for (String key : node.getVariables().getAllKeys()) {
                PValue v = node.getVariables().getPValue(key);
                // Each value is stored in its typed form for BOOLEAN, INTEGER and METACLASS. Every
                // other type is stored as the PValue's string value.
                switch (v.getType()) {
                case BOOLEAN:
                    this.variables.put(key, v.getBooleanValue());
                    break;
                case INTEGER:
                    this.variables.put(key, v.getIntegerValue());
                    break;
                case METACLASS:
                    this.variables.put(key, v.getMetaclassValue());
                    break;
                default:
                    this.variables.put(key, v.getStringValue());
                }
            }
        }
    }

    /**
     * @return the context of the node run for the caller's element, below this one.
     */
    public IterationContext createSubContext(CallerContext caller, ITemplateNode subNode) {
        // Shares the activation context and makes this context the parent, so the new node can
        // read the variables of this one.
        return new IterationContextImpl(this.activationContext, this, subNode, caller.getInput(), caller.getIndex(), caller.getMaxIndex());
    }

    @Override
    public IActivationContext getActivationContext() {
        return this.activationContext;
    }

    @Override
    public IterationContext getParentCtx() {
        return this.parent;
    }

    @Override
    public ITemplateNode getNode() {
        return this.node;
    }

    @Override
    public MObject getInput() {
        return this.input;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public int getMaxIndex() {
        return this.maxIndex;
    }

    @Override
    public Object getIterationVariable(String name) {
        // containsKey rather than a null check, so a variable explicitly set to null here still
        // shadows a parent variable of the same name.
        if (this.variables.containsKey(name)) {
            return this.variables.get(name);
        }
        return this.parent != null ? this.parent.getIterationVariable(name) : null;
    }

    @Override
    public void putIterationVariable(String name, Object value) {
        // Writes only at this level. A parent variable of the same name is left unchanged and is
        // shadowed from this context and its sub-contexts.
        this.variables.put(name, value);
    }
}
