/*
 * Marks a document format built from slides; it adds nothing to AbstractDocument and passes the
 * style map, translation service and stylesheet straight to it.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

/**
 * A document made of slides.
 */
public abstract class AbstractPresentation extends AbstractDocument {
    protected AbstractPresentation(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) {
        super(styleMapper, i18nService, stylesheet);
    }
}
