/*
 * Publishes a section as a heading paragraph followed by its children, all written flat into the
 * same body; the nesting shows only in the heading level.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractSection;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import org.odftoolkit.odfdom.dom.element.text.TextPElement;
import org.odftoolkit.simple.text.Paragraph;

/**
 * A section: a heading at its nesting level, then its content.
 */
class OdfSection extends AbstractSection {
    private final IStyle sectionStyle;

    OdfSection(AbstractDocument document, IOutput parent, IStyle sectionStyle) {
        super(document, parent);
        this.sectionStyle = sectionStyle;
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        int level = 0;
        // The level counts OdfSection ancestors, this one included: a top-level section gets 1 and
        // a section inside it gets 2.
        for (IOutput o = this; o != null; o = o.getParent()) {
            level += o instanceof OdfSection ? 1 : 0;
        }
        Paragraph title = OdfOutputs.newParagraph(context, this.sectionStyle);
        OdfOutputs.appendChunks((OdfDocument) this.document, title, (TextPElement) title.getOdfElement(), this.titleTextChunks);
        // The heading is applied after the chunks are in, on a paragraph already styled with the
        // section style.
        title.applyHeading(true, level);
        OdfOutputs.publishChildren(this, context);
    }

    @Override
    protected boolean isValidChild(IOutput output) {
        // Cells and list items belong inside tables and lists, so a section refuses them as direct
        // children; any other output may follow the heading.
        return !(output instanceof OdfCell) && !(output instanceof OdfBullet);
    }
}
