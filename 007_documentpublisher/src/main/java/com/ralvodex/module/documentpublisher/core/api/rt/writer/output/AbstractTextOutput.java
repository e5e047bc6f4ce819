/*
 * Keeps an output's text as spans in append order: appendText stores the given span, and
 * appendHyperlink wraps its text, style and link into a HyperlinkTextSpan first.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.HyperlinkTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * An output holding text chunks, in the order they were appended.
 */
public abstract class AbstractTextOutput extends AbstractOutput implements ITextOutput {
    private final List<TextSpan> textChunks = new ArrayList<>();

    protected AbstractTextOutput(AbstractDocument document, IOutput parent) {
        super(document, parent);
    }

    @Override
    public List<TextSpan> getTextChunks() {
        // Returns the live list rather than a copy, so changes made through it show in later
        // reads.
        return this.textChunks;
    }

    @Override
    public void appendText(TextSpan chunk) {
        this.textChunks.add(chunk);
    }

    /**
     * Unlike appendText, this builds the span itself; neither method throws, though ITextOutput
     * lets them throw DocumentPublisherGenerationException.
     */
    @Override
    public void appendHyperlink(String text, IStyle style, URI link) {
        this.textChunks.add(new HyperlinkTextSpan(text, style, link));
    }
}
