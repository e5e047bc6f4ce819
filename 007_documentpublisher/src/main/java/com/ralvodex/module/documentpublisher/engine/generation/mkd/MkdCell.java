package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractCell;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;

import java.io.PrintStream;

/**
 * MKD Document cell implementation.
 */
class MkdCell extends AbstractCell {

    /**
     * Constructor.
     *
     * @param document The document
     * @param parent the table to add the cell to
     * @param columnIdx The index of the column
     * @param align The cell cellAlignment (left, center, right)
     */
    MkdCell(AbstractDocument document, MkdTable parent, int columnIdx, IDocumentWriter.Alignment align) {
        super(document, parent, columnIdx, align);
    }

    /**
     * Only images, paragraphs and bullet lists may be added to a cell, and any other output type
     * fails this check. Plain text has to be wrapped in a paragraph.
     */
    @Override
    public boolean isValidChild(IOutput child) {
        // "text" children are managed through paragraphs
        return child instanceof MkdEmbeddedImage ||
                child instanceof MkdExternalImage ||
                child instanceof MkdParagraph ||
                child instanceof MkdBulletList;
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        MkdDocument document = (MkdDocument) context;
        PrintStream out = document.getPrintStream();

        // Children are written straight to the document stream in insertion order. The cell itself
        // writes no delimiter around them.
        for (IOutput child : this.getChildren()) {
            child.publish(context);
        }
    }
}
