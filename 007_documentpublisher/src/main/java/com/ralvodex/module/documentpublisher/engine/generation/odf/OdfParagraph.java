/*
 * Publishes a text paragraph. A new paragraph with this output's style is added to the current
 * cell or document, then its text chunks are appended, with bookmarks and hyperlinks registered on
 * the document through appendChunks.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractParagraph;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import org.odftoolkit.odfdom.dom.element.text.TextPElement;
import org.odftoolkit.simple.text.Paragraph;

/**
 * A paragraph of text.
 */
class OdfParagraph extends AbstractParagraph {
    OdfParagraph(AbstractDocument document, IOutput parent, IStyle paragraphStyle) {
        super(document, parent, paragraphStyle);
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        // The context must be a Cell or a TextDocument; under a bullet list's List context,
        // newParagraph throws.
        Paragraph p = OdfOutputs.newParagraph(context, this.paragraphStyle);
        OdfOutputs.appendChunks((OdfDocument) this.document, p, (TextPElement) p.getOdfElement(), getTextChunks());
    }
}
