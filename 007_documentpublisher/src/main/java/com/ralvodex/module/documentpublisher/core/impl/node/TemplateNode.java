/*
 * A template tree node that carries a node type, its own NodeParameters (built from the type's
 * default parameters), a set of variables, a guard and a check state where audit errors collect.
 * Cloning goes through AbstractTreeNode, so the copy gets a new uid and cloned children. It then
 * gets its own copies of the parameters and variables, a guard with the same mode and Jython
 * expression, and an empty check state. The type instance is shared with the original.
 */
package com.ralvodex.module.documentpublisher.core.impl.node;

import com.ralvodex.module.documentpublisher.core.api.node.CheckState;
import com.ralvodex.module.documentpublisher.core.api.node.Guard;
import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.parameters.Parameters;

/**
 * A node of a template: a node type with its own parameters (at first the type's defaults),
 * variables and guard.
 */
public class TemplateNode extends AbstractTreeNode implements ITemplateNode {
    private final INodeType type;

    private NodeParameters parameters;

    private Parameters variables = new Parameters();

    private Guard guard = new Guard();

    private CheckState checkState = new CheckState();

    /**
     * A new node of that type, named after it.
     */
    public TemplateNode(INodeType type) {
        // Passes a null uid, so a random UUID is created. A null type gives an empty name.
        this(null, type != null ? type.getLabel() : "", type, "");
    }

    public TemplateNode(String uid, String name, INodeType type, String description) {
        super(uid, name);
        this.type = type;
        // The parameters are a NodeParameters built from the type's defaults, so the node has its
        // own Parameters object rather than the type's.
        this.parameters = new NodeParameters(type != null ? type.getDefaultParameters() : null);
        setDescription(description);
    }

    @Override
    public INodeType getType() {
        return this.type;
    }

    @Override
    public NodeParameters getParameters() {
        return this.parameters;
    }

    @Override
    public void setParameters(Parameters parameters) {
        // Wraps whatever is given in a new NodeParameters, so the field always keeps the
        // NodeParameters type.
        this.parameters = new NodeParameters(parameters);
    }

    @Override
    public Parameters getVariables() {
        return this.variables;
    }

    @Override
    public Guard getGuard() {
        return this.guard;
    }

    @Override
    public CheckState getCheckState() {
        return this.checkState;
    }

    @Override
    public TemplateNode clone() {
        TemplateNode copy = (TemplateNode) super.clone();
        copy.parameters = new NodeParameters(this.parameters);
        copy.variables = new Parameters(this.variables);
        // A fresh check state, so audit errors recorded on the original do not carry over to the
        // copy.
        copy.checkState = new CheckState();
        // A new Guard with only the mode and Jython expression copied, so later changes to one
        // node's guard do not affect the other.
        copy.guard = new Guard();
        copy.guard.setMode(this.guard.getMode());
        copy.guard.setJythonExpression(this.guard.getJythonExpression());
        return copy;
    }
}
