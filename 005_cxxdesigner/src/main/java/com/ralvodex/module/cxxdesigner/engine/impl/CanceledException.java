package com.ralvodex.module.cxxdesigner.engine.impl;

/**
 * The person chose not to go on (for example, not to read edited code back into the model).
 */
public class CanceledException extends Exception {
    private static final long serialVersionUID = 1L;

    public CanceledException(final String message) {
        super(message);
    }
}
