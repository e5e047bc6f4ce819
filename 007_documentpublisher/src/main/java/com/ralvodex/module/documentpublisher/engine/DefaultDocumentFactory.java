/*
 * Maps a document format to a new writer for it, passing on the style map and the message lookup;
 * each call builds a fresh writer.
 */
package com.ralvodex.module.documentpublisher.engine;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;
import com.ralvodex.module.documentpublisher.engine.generation.html.HtmlDocumentWriter;
import com.ralvodex.module.documentpublisher.engine.generation.mkd.MkdDocumentWriter;
import com.ralvodex.module.documentpublisher.engine.generation.odf.OdfDocumentWriter;
import com.ralvodex.module.documentpublisher.engine.generation.oxml.OxmlDocumentWriter;

/**
 * Makes the writer of each format the module writes.
 */
public class DefaultDocumentFactory implements IDocumentFormatterFactory {
    @Override
    public IDocumentWriter createDocumentWriter(DocumentFormat format, IStyleMap styleMap, AbstractDocumentWriter.WriterI18nService i18nService) throws FormatNotImplementedException {
        // Four formats are handled. Any other DocumentFormat value raises
        // FormatNotImplementedException carrying the constant's name, which
        // ActivationContextImpl.configureOutput lets propagate to its caller.
        switch (format) {
        case OPENXML:
            return new OxmlDocumentWriter(styleMap, i18nService);
        case HTML:
            return new HtmlDocumentWriter(styleMap, i18nService);
        case ODT:
            return new OdfDocumentWriter(styleMap, i18nService);
        case MKD:
            return new MkdDocumentWriter(styleMap, i18nService);
        default:
            throw new FormatNotImplementedException(format.name());
        }
    }
}
