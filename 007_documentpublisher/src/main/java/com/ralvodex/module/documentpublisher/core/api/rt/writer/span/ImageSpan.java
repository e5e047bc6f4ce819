/*
 * Puts an image among text chunks as a span with empty text and the image's URI.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.span;

import java.net.URI;

/**
 * An image inside text.
 */
public class ImageSpan extends TextSpan {
    private final URI href;

    public ImageSpan(URI href) {
        super("");
        this.href = href;
    }

    public URI getHref() {
        return this.href;
    }
}
