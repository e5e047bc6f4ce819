package com.ralvodex.module.documentpublisher.core.api.rt.writer.span;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

/**
 * Text that comes from a model element and is marked so that it can be read back into the model.
 * The marker is "&lt;element id&gt; &lt;content tag&gt;" (the tag names the note type).
 */
public class RoundtripTextSpan extends TextSpan {
    private final IStyle style;

    private final String markerId;

    public RoundtripTextSpan(String text, IStyle style, String markerId) {
        super(text);
        this.style = style;
        this.markerId = markerId;
    }

    public IStyle getStyle() {
        return this.style;
    }

    public String getMarkerId() {
        return this.markerId;
    }
}
