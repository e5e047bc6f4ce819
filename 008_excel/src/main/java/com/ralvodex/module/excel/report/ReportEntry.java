package com.ralvodex.module.excel.report;

import java.util.Objects;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * One line of a report: its kind, message, description and the element it is about (may be null). Two entries
 * with the same four values are equal, so a report keeps one of them.
 */
public class ReportEntry {

	/**
	 * Kinds of report entries; each has its icon in the report dialog.
	 */
	public enum ReportMessageType {
		ADD, ERROR, INFO, MOVE, MODIFICATION, REMOVE, WARNING
	}

	private final ReportMessageType type;
	private final String message;
	private final String description;
	private final MObject element;

	public ReportEntry(ReportMessageType type, String message, String description, MObject element) {
		this.type = type;
		this.message = message;
		this.description = description;
		this.element = element;
	}

	public ReportMessageType getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	public String getDescription() {
		return description;
	}

	public MObject getElement() {
		return element;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ReportEntry)) {
			return false;
		}
		ReportEntry other = (ReportEntry) obj;
		return type == other.type && Objects.equals(message, other.message) && Objects.equals(description, other.description)
				&& Objects.equals(element, other.element);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, message, description, element);
	}
}
