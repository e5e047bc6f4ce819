package com.ralvodex.module.cxxdesigner.engine;

/**
 * The person canceled the generation under way.
 */
public class GenerationCanceledException extends Exception {
    private static final long serialVersionUID = 1L;

    public GenerationCanceledException(final String message) {
        super(message);
    }
}
