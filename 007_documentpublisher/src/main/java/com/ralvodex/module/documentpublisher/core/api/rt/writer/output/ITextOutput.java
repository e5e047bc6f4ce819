/*
 * Adds to IOutput the text chunks of an output and the two ways to append one.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.net.URI;
import java.util.List;

/**
 * An output that holds text.
 */
public interface ITextOutput extends IOutput {
    List<TextSpan> getTextChunks();

    /**
     * Both append methods may throw, although AbstractTextOutput's versions never do.
     */
    void appendText(TextSpan chunk) throws DocumentPublisherGenerationException;

    void appendHyperlink(String text, IStyle style, URI link) throws DocumentPublisherGenerationException;
}
