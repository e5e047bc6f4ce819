package com.ralvodex.module.documentpublisher.externaldoc;

/**
 * The result of checking a field: its severity and the message shown.
 */
public class ValidationStatus {
    private final ValidationSeverity severity;

    private final String message;

    public ValidationStatus(ValidationSeverity severity, String message) {
        this.severity = severity;
        this.message = message;
    }

    public ValidationSeverity getSeverity() {
        return this.severity;
    }

    public String getMessage() {
        return this.message;
    }
}
