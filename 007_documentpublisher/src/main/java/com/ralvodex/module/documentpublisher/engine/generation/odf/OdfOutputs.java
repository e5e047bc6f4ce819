/*
 * Gives the ODT outputs three shared steps. They open a paragraph in the current body, append text
 * chunks to it while recording their bookmarks and hyperlinks on the document, and publish child
 * outputs into a context.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.util.List;

import org.odftoolkit.odfdom.dom.element.text.TextBookmarkElement;
import org.odftoolkit.odfdom.dom.element.text.TextPElement;
import org.odftoolkit.simple.TextDocument;
import org.odftoolkit.simple.table.Cell;
import org.odftoolkit.simple.text.Paragraph;
import org.odftoolkit.simple.text.TextHyperlink;

/**
 * What the ODT outputs share: a new paragraph in the body they are given (the document, or a table
 * cell), and its text.
 */
final class OdfOutputs {
    private OdfOutputs() {
    }

    static Paragraph newParagraph(Object context, IStyle style) throws DocumentPublisherGenerationException {
        Paragraph p;
        // Only a cell or the text document can take a paragraph; a List context, as passed to
        // bullets, is rejected with a generation exception.
        if (context instanceof Cell cell) {
            p = cell.addParagraph(null);
        } else if (context instanceof TextDocument doc) {
            p = doc.addParagraph(null);
        } else {
            throw new DocumentPublisherGenerationException("ODT: Invalid context to add a paragraph");
        }
        // A null style, or one with a null or empty name, leaves the paragraph on the document's
        // default paragraph style.
        if (style != null && style.getStyleName() != null && !style.getStyleName().isEmpty()) {
            p.getOdfElement().setTextStyleNameAttribute(style.getStyleName());
        }
        return p;
    }

    /**
     * p may be null, as OdfBullet passes it, with only the element given. Chunk results that are
     * neither bookmarks nor hyperlinks need no bookkeeping.
     */
    static void appendChunks(OdfDocument document, Paragraph p, TextPElement element, List<TextSpan> chunks) {
        for (TextSpan chunk : chunks) {
            Object genChunk = OdfGenHelper.createChunk(p, element, chunk);
            if (genChunk instanceof TextBookmarkElement bookmark) {
                document.registerBookmark(bookmark.getTextNameAttribute(), bookmark);
            } else if (genChunk instanceof TextHyperlink hyperlink) {
                document.registerHyperlink(hyperlink);
            }
        }
    }

    static void publishChildren(IOutput output, Object context) throws DocumentPublisherGenerationException {
        for (IOutput child : output.getChildren()) {
            // Children publish in list order into the same context, so their content appears in
            // the body in that order.
            child.publish(context);
        }
    }
}
