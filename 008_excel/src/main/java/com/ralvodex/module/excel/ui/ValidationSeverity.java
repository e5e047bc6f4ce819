/*
 * Severity levels, ordered from OK up to ERROR, carried by ValidationStatus.
 */
package com.ralvodex.module.excel.ui;

/**
 * Validation severity.
 * 
 */
public enum ValidationSeverity {
	OK, INFO, WARNING, ERROR
}
