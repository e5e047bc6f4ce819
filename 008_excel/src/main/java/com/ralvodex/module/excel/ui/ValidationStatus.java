/*
 * Pairs a severity with a message. The field defaults of OK and an empty message are always
 * overwritten by the only constructor.
 */
package com.ralvodex.module.excel.ui;

/**
 * Model validation status
 * 
 */
public class ValidationStatus {
	private String message = "";
	private ValidationSeverity severity = ValidationSeverity.OK;

	public String getMessage() {
		return this.message;
	}

	public ValidationSeverity getSeverity() {
		return this.severity;
	}

	public ValidationStatus(ValidationSeverity severity, String message) {
		this.severity = severity;
		this.message = message;
	}
}
