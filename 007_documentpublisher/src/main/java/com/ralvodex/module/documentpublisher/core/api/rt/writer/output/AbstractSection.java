/*
 * Base for sections, which keep their title as a chunk list of its own, apart from their child
 * outputs.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled section; its children are its content.
 */
public abstract class AbstractSection extends AbstractOutput {
    protected final List<TextSpan> titleTextChunks = new ArrayList<>();

    protected AbstractSection(AbstractDocument document, IOutput parent) {
        super(document, parent);
    }

    /**
     * Returns the live list, so callers append title chunks to it directly.
     */
    public List<TextSpan> getTitleTextChunks() {
        return this.titleTextChunks;
    }
}
