package com.ralvodex.module.documentpublisher.core.api.rt.writer.span;

/**
 * A piece of text of a paragraph, title or caption.
 */
public class TextSpan {
    private final String text;

    public TextSpan(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
