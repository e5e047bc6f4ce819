package com.ralvodex.module.documentpublisher.core.api.rt.writer.span;

/**
 * Text that comes from a model element and is marked so that it can be read back into the model.
 */
public class RoundtripTextSpan extends TextSpan {
    private final String markerId;

    public RoundtripTextSpan(String text, String markerId) {
        super(text);
        this.markerId = markerId;
    }

    public String getMarkerId() {
        return this.markerId;
    }
}
