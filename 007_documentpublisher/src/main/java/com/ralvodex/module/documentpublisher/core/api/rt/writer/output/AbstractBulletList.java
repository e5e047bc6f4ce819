/*
 * Base for list outputs: it keeps the list style given at creation and leaves to each format how a
 * bookmark entry is added to the list.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

/**
 * A list; its children are its bullets.
 */
public abstract class AbstractBulletList extends AbstractOutput {
    protected final IStyle listStyle;

    protected AbstractBulletList(AbstractDocument document, IOutput parent, IStyle listStyle) {
        super(document, parent);
        this.listStyle = listStyle;
    }

    /**
     * Takes a text, tag, kind and image for the entry and may fail with
     * DocumentPublisherGenerationException.
     */
    public abstract void appendBookmark(String text, String tag, String kind, String image) throws DocumentPublisherGenerationException;
}
