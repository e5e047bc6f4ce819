package com.ralvodex.module.documentpublisher.core.api.node;

/**
 * When a template node is activated: always, on the first, inner or last iteration, never, or when a
 * Jython expression is true.
 */
public class Guard {
    /**
     * The guard modes.
     */
    public enum GuardMode {
        ALWAYS,
        FIRST,
        INNER,
        LAST,
        NEVER,
        JYTHON
    }

    private GuardMode mode = GuardMode.ALWAYS;

    private String jythonExpression = "";

    public GuardMode getMode() {
        return this.mode;
    }

    public void setMode(GuardMode mode) {
        this.mode = mode;
    }

    public String getJythonExpression() {
        return this.jythonExpression;
    }

    public void setJythonExpression(String jythonExpression) {
        this.jythonExpression = jythonExpression;
    }
}
