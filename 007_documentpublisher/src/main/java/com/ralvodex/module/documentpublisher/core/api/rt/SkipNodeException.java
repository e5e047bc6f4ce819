package com.ralvodex.module.documentpublisher.core.api.rt;

/**
 * Thrown by a node that the current output format does not support: its subtree is skipped.
 */
public class SkipNodeException extends Exception {
    private static final long serialVersionUID = 1L;

    public SkipNodeException(String message) {
        super(message);
    }
}
