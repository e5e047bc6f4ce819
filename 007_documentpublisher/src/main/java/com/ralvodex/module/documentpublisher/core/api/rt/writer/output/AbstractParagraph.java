/*
 * Base for paragraphs: a text output whose chunks are written with the one paragraph style chosen
 * at creation.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

/**
 * A paragraph of text.
 */
public abstract class AbstractParagraph extends AbstractTextOutput {
    protected final IStyle paragraphStyle;

    protected AbstractParagraph(AbstractDocument document, IOutput parent, IStyle paragraphStyle) {
        super(document, parent);
        this.paragraphStyle = paragraphStyle;
    }
}
