package com.ralvodex.module.documentpublisher.externaldoc;

/**
 * The validation severity.
 */
public enum ValidationSeverity {
    /**
     * Value saying the validation is OK.
     */
    OK,
    /**
     * Value saying that the validation gives an information.
     */
    INFO,
    /**
     * Value saying that the validation gives a warning.
     */
    WARNING,
    /**
     * Value saying that the validation failed.
     */
    ERROR;
}
