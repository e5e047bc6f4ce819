package com.ralvodex.module.documentpublisher.core.api.rt.writer.span;

import java.net.URI;

/**
 * Text that links to a bookmark or an outside resource.
 */
public class HyperlinkTextSpan extends TextSpan {
    private final URI href;

    public HyperlinkTextSpan(String text, URI href) {
        super(text);
        this.href = href;
    }

    public URI getHref() {
        return this.href;
    }

    /**
     * @return the link as written: a bookmark name or a URI.
     */
    public String getLinkDefinition() {
        return this.href.toString();
    }
}
