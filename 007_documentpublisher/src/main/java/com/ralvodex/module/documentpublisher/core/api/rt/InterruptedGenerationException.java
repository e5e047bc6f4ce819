package com.ralvodex.module.documentpublisher.core.api.rt;

/**
 * Thrown when the user cancels a generation.
 */
public class InterruptedGenerationException extends InterruptedException {
    private static final long serialVersionUID = 1L;

    public InterruptedGenerationException() {
        super();
    }
}
