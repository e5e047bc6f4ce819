/*
 * Writes a hyperlink. Its label is the node's text, or the input's text when that is empty, and
 * its target is the input element's UUID.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.reference;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionNodeType;

import org.modelio.metamodel.uml.infrastructure.Element;

/**
 * A link to where the element is published.
 */
public class ReferenceType extends AbstractProductionNodeType {
    public ReferenceType() {
        super(Element.class);
        I18nHelper.init("node.Reference", this);
        this.defaultParameters.setStringValue("reference", "");
        this.defaultParameters.setI18nStringValue("text", "");
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode node) {
        return new AbstractProductionBehavior() {
            @Override
            public void beginProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                String text = text(node.getParameters().getStringValue("text"), ctx);
                // With no input, the target is "" and the label also falls back to "", since
                // text() reads the same input.
                String target = ctx.getInput() != null ? ctx.getInput().getUuid() : "";
                write(genCtx, node, w -> w.appendHyperlink(text, target));
            }

            @Override
            public boolean endProduction(IActivationContext genCtx, IterationContext ctx) {
                // Returns true even when write found no current output, unlike the types that
                // return write's result.
                return true;
            }
        };
    }
}
