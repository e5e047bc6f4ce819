/*
 * Defines the factory that builds the IDocumentWriter for a DocumentFormat, given the style map
 * and the service supplying texts written into the document. A format with no writer is reported
 * through the checked FormatNotImplementedException declared here, so callers must handle it.
 */
package com.ralvodex.module.documentpublisher.core.api.rt;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

/**
 * Makes the writer of a document format.
 */
public interface IDocumentFormatterFactory {
    /**
     * Thrown when no writer exists for a format.
     */
    class FormatNotImplementedException extends Exception {
        private static final long serialVersionUID = 1L;

        public FormatNotImplementedException(String message) {
            super(message);
        }
    }

    IDocumentWriter createDocumentWriter(DocumentFormat format, IStyleMap styleMap, AbstractDocumentWriter.WriterI18nService i18nService) throws FormatNotImplementedException;
}
