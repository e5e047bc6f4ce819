package com.ralvodex.module.documentpublisher.core.api.rt.writer.span;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.net.URI;

/**
 * Text that links to a bookmark or an outside resource.
 */
public class HyperlinkTextSpan extends TextSpan {
    private final URI href;

    private final IStyle style;

    public HyperlinkTextSpan(String text, URI href) {
        this(text, null, href);
    }

    public HyperlinkTextSpan(String text, IStyle style, URI href) {
        super(text);
        this.style = style;
        this.href = href;
    }

    /**
     * @return the character style of the link's text, or null.
     */
    public IStyle getStyle() {
        return this.style;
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
