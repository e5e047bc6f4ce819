package com.ralvodex.module.documentpublisher.core.api.rt;

/**
 * Thrown by a document writer that cannot write what it is asked to.
 */
public class DocumentPublisherGenerationException extends Exception {
    private static final long serialVersionUID = 1L;

    public DocumentPublisherGenerationException(String message) {
        super(message);
    }

    public DocumentPublisherGenerationException(String message, Throwable cause) {
        super(message, cause);
    }
}
