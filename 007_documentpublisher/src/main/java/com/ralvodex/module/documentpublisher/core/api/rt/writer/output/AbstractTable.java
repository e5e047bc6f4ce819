package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

/**
 * A table; its children are its cells, row after row of numHeaders cells.
 */
public abstract class AbstractTable extends AbstractOutput {
    protected final IStyle tableStyle;

    protected int numHeaders = 1;

    protected AbstractTable(AbstractDocument document, IOutput parent, IStyle tableStyle) {
        super(document, parent);
        this.tableStyle = tableStyle;
    }

    public int getNumHeaders() {
        return this.numHeaders;
    }

    public void setNumHeaders(int numHeaders) {
        this.numHeaders = numHeaders;
    }
}
