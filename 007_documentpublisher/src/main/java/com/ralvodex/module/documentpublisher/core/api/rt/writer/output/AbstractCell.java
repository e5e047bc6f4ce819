/*
 * Base for table cells, keeping the column index and alignment fixed when the cell is made.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;

/**
 * A table cell, at its column index.
 */
public abstract class AbstractCell extends AbstractOutput {
    /**
     * Private and final, so getIndex is the only way to read the column.
     */
    private final int index;

    protected final IDocumentWriter.Alignment alignment;

    /**
     * The parent must be an AbstractTable, whereas sections and paragraphs accept any IOutput as
     * parent.
     */
    protected AbstractCell(AbstractDocument document, AbstractTable parent, int index, IDocumentWriter.Alignment alignment) {
        super(document, parent);
        this.index = index;
        this.alignment = alignment;
    }

    public int getIndex() {
        return this.index;
    }
}
