/*
 * Opens a section titled with the node's text, or with the input note's content or element's name
 * when that is empty. The node's children write inside the section, and endProduction then closes
 * it. The section style is looked up in the writer by name; "None" or an empty name gives no
 * style.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.section;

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
 * A section titled by its text (or its input), holding what its children write.
 */
public class SectionType extends AbstractProductionNodeType {
    public SectionType() {
        super(Element.class);
        I18nHelper.init("node.Section", this);
        this.defaultParameters.setStringValue("sectionStyle", "Titre n");
        this.defaultParameters.setI18nStringValue("text", "");
        this.defaultParameters.setI18nStringValue("alternativeText", "");
        this.defaultParameters.setBooleanValue("startOnNewPage", false);
        this.defaultParameters.setBooleanValue("removeEmptySection", false);
        this.defaultParameters.setBooleanValue("numbering", true);
        this.defaultParameters.setBooleanValue("showIcon", false);
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode node) {
        return new AbstractProductionBehavior() {
            @Override
            public void beginProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                SectionNode section = new SectionNode(node);
                // The title and style are computed inside the lambda, so when there is no current
                // output, neither text() nor style() runs.
                write(genCtx, node, w -> w.beginSection(text(section.getText(), ctx), style(genCtx, section.getSectionStyle())));
            }

            @Override
            public boolean endProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                // Closes the section opened for the same element. The result is false when there
                // is no current output.
                return write(genCtx, node, w -> w.endSection());
            }
        };
    }
}
