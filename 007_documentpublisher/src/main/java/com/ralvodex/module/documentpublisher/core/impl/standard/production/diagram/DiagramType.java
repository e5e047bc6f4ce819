/*
 * Writes one paragraph holding the diagram node's caption, or the input's text when the caption is
 * empty. The paragraph is styled with the "paragraphStyle" parameter. The behavior keeps a
 * produced flag between its begin and end calls, so endProduction reports whether the paragraph
 * was written.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.diagram;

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
 * A diagram: the host draws no diagram image, so its caption (or name) is written.
 */
public class DiagramType extends AbstractProductionNodeType {
    public DiagramType() {
        super(Element.class);
        I18nHelper.init("node.Diagram", this);
        this.defaultParameters.setStringValue("paragraphStyle", "Normal");
        this.defaultParameters.setI18nStringValue("caption", "");
        this.defaultParameters.setStringValue("resizingPolicy", "DOCUMENT");
        this.defaultParameters.setBooleanValue("isMapSpecified", false);
        this.defaultParameters.setStringValue("mapping", "");
        this.defaultParameters.setBooleanValue("hasProduced", false);
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode node) {
        return new AbstractProductionBehavior() {
            // Each call to getNodeBehavior gets its own flag. beginProduction resets it, so it
            // reflects only the latest begin/end pair.
            private boolean produced;

            @Override
            public void beginProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                // Reset first: when there is no current output, write skips the lambda, the flag
                // stays false and endProduction reports that nothing was produced.
                this.produced = false;
                String caption = text(node.getParameters().getStringValue("caption"), ctx);
                write(genCtx, node, w -> {
                    // Set only inside the lambda, which runs only when a current output exists,
                    // and set before any writer call.
                    this.produced = true;
                    w.beginParagraph(style(genCtx, node.getParameters().getStringValue("paragraphStyle")));
                    w.appendCharacters(caption, null, null);
                    w.endParagraph();
                });
            }

            @Override
            public boolean endProduction(IActivationContext genCtx, IterationContext ctx) {
                return this.produced;
            }
        };
    }
}
