/*
 * Base class for node types. It holds the fields every type shares: label, description, help id,
 * default parameters and the list of allowed parent types. It also supplies defaults: no icon, a
 * DefaultNodeGUI, Element as input and output type, and a lazily created expert. That expert
 * decides from possibleParents whether a template node may stand below a given parent, and during
 * an audit it records an error on nodes placed elsewhere.
 */
package com.ralvodex.module.documentpublisher.core.impl.node;

import com.ralvodex.module.documentpublisher.core.api.node.DefaultNodeGUI;
import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.INodeTypeExpert;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.api.parameters.Parameters;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * What node types share: label and description (set by {@link I18nHelper}), default parameters,
 * the parent node types they may stand below, and an expert checking that rule.
 */
public abstract class AbstractNodeType implements INodeType {
    /**
     * Starts as the simple class name and stays that way until setLabel is called.
     */
    protected String label;

    protected String description = "";

    protected String helpId = "";

    protected Parameters defaultParameters = new Parameters();

    /**
     * Created on the first getExpert call unless a subclass sets it first.
     */
    protected INodeTypeExpert expert;

    /**
     * The parent types; none means any parent.
     */
    protected final List<Class<? extends INodeType>> possibleParents = new ArrayList<>();

    protected AbstractNodeType() {
        this.label = getClass().getSimpleName();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHelpId(String helpId) {
        this.helpId = helpId;
    }

    public void addPossibleParent(Class<? extends INodeType> parentType) {
        this.possibleParents.add(parentType);
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getHelpId() {
        return this.helpId;
    }

    @Override
    public Image getIcon() {
        return null;
    }

    @Override
    public Parameters getDefaultParameters() {
        return this.defaultParameters;
    }

    @Override
    public DefaultNodeGUI getNodeGUI(ITemplateNode templateNode, Composite parent, int style) {
        return new DefaultNodeGUI(parent, style);
    }

    @Override
    public INodeTypeExpert getExpert() {
        // Lazy creation: a subclass that assigns its own expert before this first call keeps that
        // expert.
        if (this.expert == null) {
            this.expert = new DefaultNodeTypeExpert(this);
        }
        return this.expert;
    }

    @Override
    public Class<? extends MObject> getPreferredInputType(ITemplateNode templateNode) {
        return Element.class;
    }

    @Override
    public Class<? extends MObject> getOutputType(ITemplateNode templateNode) {
        // The output type follows getPreferredInputType, so a subclass that overrides only the
        // input type changes both.
        return getPreferredInputType(templateNode);
    }

    /**
     * A node may stand below a node of one of the possible parent types (any, when none is given);
     * the audit marks a node standing elsewhere as an error.
     */
    public static class DefaultNodeTypeExpert implements INodeTypeExpert {
        protected final AbstractNodeType refType;

        public DefaultNodeTypeExpert(AbstractNodeType refType) {
            this.refType = refType;
        }

        @Override
        public boolean isValidParent(ITreeNode parent) {
            // Rejects any parent that is not a typed template node, such as a ContainerNode or a
            // template node without a type. This applies even when possibleParents is empty.
            if (!(parent instanceof ITemplateNode) || ((ITemplateNode) parent).getType() == null) {
                return false;
            }
            // An empty list accepts any typed template node as a parent.
            if (this.refType.possibleParents.isEmpty()) {
                return true;
            }
            INodeType parentType = ((ITemplateNode) parent).getType();
            for (Class<? extends INodeType> c : this.refType.possibleParents) {
                // isInstance, so a subclass of a listed parent type also counts. For example, if
                // SectionType were listed, a type extending SectionType would be accepted too.
                if (c.isInstance(parentType)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void audit(ITemplateNode templateNode) {
            ITreeNode parent = templateNode.getParent();
            // Only parents that are template nodes are checked, so a node with no parent or a node
            // inside a ContainerNode gets no error. A template-node parent without a type fails
            // isValidParent and is reported.
            if (parent instanceof ITemplateNode && !isValidParent(parent)) {
                templateNode.getCheckState().addError(this.refType.getLabel() + " can't stand below " + parent.getName());
            }
        }
    }
}
