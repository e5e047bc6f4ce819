/*
 * Writes each input element's text inline, with the start separator before the first element and,
 * after each element, either the separator or, for the last element, the end separator. The
 * constructor sets the defaults for these parameters. getNodeBehavior returns a behavior whose
 * begin and end calls surround the node's children for each element, and both calls decide their
 * separator from the iteration index in the context.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.commalist;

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
 * The texts of the elements in one line: start separator, separators between them, end separator.
 */
public class CommaSeparatedListType extends AbstractProductionNodeType {
    public CommaSeparatedListType() {
        super(Element.class);
        I18nHelper.init("node.CommaSeparatedList", this);
        this.defaultParameters.setStringValue("characterStyle", "None");
        this.defaultParameters.setI18nStringValue("text", "");
        this.defaultParameters.setI18nStringValue("startSeparator", "");
        this.defaultParameters.setI18nStringValue("separator", ", ");
        this.defaultParameters.setI18nStringValue("endSeparator", "");
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode node) {
        return new AbstractProductionBehavior() {
            @Override
            public void beginProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                String text = text(node.getParameters().getStringValue("text"), ctx);
                // The start separator goes only before the element at index 0, so it appears once
                // per list. It is joined with the text and written as one styled run.
                String start = ctx.getIndex() == 0 ? node.getParameters().getStringValue("startSeparator") : "";
                write(genCtx, node, w -> w.appendCharacters(start + text, style(genCtx, node.getParameters().getStringValue("characterStyle")), null));
            }

            @Override
            public boolean endProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                // An element is last when its index reaches maxIndex - 1. For example, with
                // maxIndex 3, indices 0 and 1 get the separator and index 2 gets the end
                // separator. The separator is written unstyled, and the result is false when there
                // is no current output.
                boolean last = ctx.getIndex() >= ctx.getMaxIndex() - 1;
                String separator = node.getParameters().getStringValue(last ? "endSeparator" : "separator");
                return write(genCtx, node, w -> w.appendCharacters(separator, null, null));
            }
        };
    }
}
