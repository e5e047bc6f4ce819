package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

/**
 * A slide of a presentation; its children are its zones.
 */
public abstract class AbstractSlide extends AbstractOutput {
    protected AbstractSlide(AbstractDocument document, IOutput parent) {
        super(document, parent);
    }
}
