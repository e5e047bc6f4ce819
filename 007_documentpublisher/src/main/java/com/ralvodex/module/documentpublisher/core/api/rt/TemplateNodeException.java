/*
 * Carries a template name and an error source beside the usual message, so a failure can be
 * reported against the template and the part of it that raised it.
 */
package com.ralvodex.module.documentpublisher.core.api.rt;

/**
 * Thrown when a template fails: it names the template and the part of it that failed.
 */
public class TemplateNodeException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String templateName;

    private final String errorSource;

    public TemplateNodeException(String errorSource, String templateName, Throwable cause) {
        // The message is copied from the cause, so it is null when the cause or the cause's
        // message is null.
        super(cause != null ? cause.getMessage() : null, cause);
        this.errorSource = errorSource;
        this.templateName = templateName;
    }

    public TemplateNodeException(String errorSource, String templateName, String message) {
        super(message);
        this.errorSource = errorSource;
        this.templateName = templateName;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public String getErrorSource() {
        return this.errorSource;
    }
}
