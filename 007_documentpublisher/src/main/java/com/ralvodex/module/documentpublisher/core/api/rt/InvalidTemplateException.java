package com.ralvodex.module.documentpublisher.core.api.rt;

/**
 * Thrown when a template cannot be found or loaded.
 */
public class InvalidTemplateException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidTemplateException() {
        super();
    }

    public InvalidTemplateException(String message) {
        super(message);
    }
}
