/*
 * Pairs a piece of text with the style it is written in; both are fixed at construction.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.span;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

/**
 * Text written with a character style.
 */
public class StyledTextSpan extends TextSpan {
    private final IStyle style;

    public StyledTextSpan(String text, IStyle style) {
        super(text);
        this.style = style;
    }

    public IStyle getStyle() {
        return this.style;
    }
}
