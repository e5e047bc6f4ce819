package com.ralvodex.module.documentpublisher.core.api.node;

import java.util.ArrayList;
import java.util.List;

/**
 * The findings of the audit of a template node: none when the node is sound.
 */
public class CheckState {
    private final List<String> errors = new ArrayList<>();

    public void clear() {
        this.errors.clear();
    }

    public void addError(String message) {
        this.errors.add(message);
    }

    public List<String> getErrors() {
        return this.errors;
    }

    public boolean isOk() {
        return this.errors.isEmpty();
    }
}
