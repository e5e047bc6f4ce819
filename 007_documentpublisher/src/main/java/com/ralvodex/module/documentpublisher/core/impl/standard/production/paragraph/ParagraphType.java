/*
 * Writes a paragraph that beginProduction opens and endProduction closes, so the node's children
 * write inside it. Its text is the "text" parameter or, when that is empty, the input note's
 * content or the element's name. The behavior's open flag links the two calls. The paragraph is
 * skipped only when its text is empty, the node has no children and removeEmptyParagraph is set.
 * In that case endProduction closes nothing and returns false.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph;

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
 * A paragraph of its text (or its input's text), holding what its children write; an empty one is left out when asked.
 */
public class ParagraphType extends AbstractProductionNodeType {
    public ParagraphType() {
        super(Element.class);
        I18nHelper.init("node.Paragraph", this);
        this.defaultParameters.setStringValue("paragraphStyle", "Normal");
        this.defaultParameters.setStringValue("characterStyle", "None");
        this.defaultParameters.setI18nStringValue("text", "");
        this.defaultParameters.setBooleanValue("removeEmptyParagraph", true);
        this.defaultParameters.setBooleanValue("bookmark", false);
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode node) {
        return new AbstractProductionBehavior() {
            // Records whether beginProduction opened a paragraph, so that endProduction closes
            // only what was opened.
            private boolean open;

            @Override
            public void beginProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                ParagraphNode paragraph = new ParagraphNode(node);
                String text = text(paragraph.getText(), ctx);
                // For example, empty text, no children and removeEmptyParagraph true give open
                // false. Any child node keeps the paragraph, even if the children end up writing
                // nothing.
                this.open = !(text.isEmpty() && node.getChildren().isEmpty() && paragraph.isRemoveEmptyParagraph());
                if (this.open) {
                    write(genCtx, node, w -> {
                        w.beginParagraph(style(genCtx, paragraph.getParagraphStyle()));
                        // An opened paragraph with empty text gets no empty character run; it
                        // holds only what the children write.
                        if (!text.isEmpty()) {
                            w.appendCharacters(text, style(genCtx, paragraph.getCharacterStyle()), marker(paragraph.getText(), ctx));
                        }
                    });
                }
            }

            @Override
            public boolean endProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                // When open is false, write is not called, so no endParagraph reaches the writer.
                // When open is true but there is no current output, the result is false.
                return this.open && write(genCtx, node, w -> w.endParagraph());
            }
        };
    }
}
