package com.ralvodex.module.documentpublisher.core.impl.standard.production.ppt.slide;

/**
 * Slide layouts and the zones of a slide, for presentation outputs.
 */
public interface ISlideDisposition {
    enum SlideLayout {
        TITLE,
        TITLE_AND_CONTENT,
        BLANK
    }

    enum SlideZone {
        TITLE,
        CONTENT
    }
}
