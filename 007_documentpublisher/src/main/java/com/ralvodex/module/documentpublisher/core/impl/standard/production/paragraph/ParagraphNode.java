/*
 * Typed access to a paragraph node's style and empty-paragraph parameters, read from and written
 * to the wrapped template node's parameters by their string keys.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionNode;

/**
 * A view of a paragraph node's parameters.
 */
public class ParagraphNode extends AbstractProductionNode {
    public ParagraphNode(ITemplateNode templateNode) {
        super(templateNode);
    }

    public String getParagraphStyle() {
        return this.templateNode.getParameters().getStringValue("paragraphStyle");
    }

    public String getCharacterStyle() {
        return this.templateNode.getParameters().getStringValue("characterStyle");
    }

    public boolean isRemoveEmptyParagraph() {
        return this.templateNode.getParameters().getBooleanValue("removeEmptyParagraph");
    }

    /**
     * Writes into the template node itself. ParagraphType reads this flag again at every
     * beginProduction, so later runs see the new value.
     */
    public void setRemoveEmptyParagraph(boolean value) {
        this.templateNode.getParameters().setBooleanValue("removeEmptyParagraph", value);
    }
}
