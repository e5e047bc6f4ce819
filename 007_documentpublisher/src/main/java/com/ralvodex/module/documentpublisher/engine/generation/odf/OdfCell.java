/*
 * Fills one table cell. OdfTable passes the toolkit Cell as context, every child publishes into
 * that cell, and afterwards every paragraph in the cell is aligned with this cell's alignment.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractCell;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;

import java.util.Iterator;

import org.odftoolkit.simple.table.Cell;
import org.odftoolkit.simple.text.Paragraph;

/**
 * A table cell: its outputs are published into the cell, aligned as the cell is.
 */
class OdfCell extends AbstractCell {
    OdfCell(AbstractDocument document, OdfTable parent, int index, IDocumentWriter.Alignment alignment) {
        super(document, parent, index, alignment);
    }

    @Override
    protected boolean isValidChild(IOutput child) {
        return child instanceof OdfParagraph || child instanceof OdfBulletList || child instanceof OdfEmbeddedImage || child instanceof OdfExternalImage;
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        OdfOutputs.publishChildren(this, context);
        // Alignment runs after the children so that it reaches every paragraph they added to the
        // cell.
        for (Iterator<Paragraph> it = ((Cell) context).getParagraphIterator(); it.hasNext();) {
            OdfGenHelper.alignParagraph(it.next(), this.alignment);
        }
    }
}
