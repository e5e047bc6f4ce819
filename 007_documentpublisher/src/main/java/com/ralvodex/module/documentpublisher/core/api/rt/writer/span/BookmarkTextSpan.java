package com.ralvodex.module.documentpublisher.core.api.rt.writer.span;

/**
 * A bookmark that hyperlinks of the document point to.
 */
public class BookmarkTextSpan extends TextSpan {
    private final String tag;

    public BookmarkTextSpan(String text, String tag) {
        super(text);
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }
}
