/*
 * Base for one zone of a slide; it only forwards document and parent.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

/**
 * A zone of a slide.
 */
public abstract class AbstractSlideZone extends AbstractOutput {
    protected AbstractSlideZone(AbstractDocument document, IOutput parent) {
        super(document, parent);
    }
}
