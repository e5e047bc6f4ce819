package com.ralvodex.module.cxxdesigner.impl.report;

import java.util.Set;
import java.util.TreeSet;

import org.modelio.vcore.smkernel.mapi.MObject;

public class ReportModel implements IReportWriter {

	/**
	 * TreeSet ordering uses compareTo on message, description and element. Adding the same message
	 * with the same description for the same element keeps only the first entry.
	 */
	private Set<ElementMessage> errors = new TreeSet<>();

	private Set<ElementMessage> warnings = new TreeSet<>();

	private Set<ElementMessage> infos = new TreeSet<>();

	@Override
	public void addWarning(String message, MObject element, String description) {
		String localMessage;

		// A null message is mapped to the empty string because compareTo dereferences message once
		// the set holds an element.
		if (message == null) {
			localMessage = "";
		} else {
			localMessage = message;
		}

		this.warnings.add(new ElementMessage(localMessage, element, description));
	}

	@Override
	public void addError(String message, MObject element, String description) {
		String localMessage;

		if (message == null) {
			localMessage = "";
		} else {
			localMessage = message;
		}

		this.errors.add(new ElementMessage(localMessage, element, description));
	}

	/**
	 * Get errors messages.
	 * @return errors list.
	 */
	public Set<ElementMessage> getErrors() {
		return this.errors;
	}

	/**
	 * Get warnings messages.
	 * @return warnings list
	 */
	public Set<ElementMessage> getWarnings() {
		return this.warnings;
	}

	/**
	 * Indicates if this model contains no error, warning or info.
	 * @return True if this report is empty.
	 */
	public boolean isEmpty() {
		return !hasErrors() && !hasWarnings() && !hasInfos();
	}

	/**
	 * An empty description keeps equals() from dereferencing a null description.
	 */
	public void addWarning(String message, MObject element) {
		this.warnings.add(new ElementMessage(message,element,""));        
	}

	public void addError(String message, MObject element) {
		this.errors.add(new ElementMessage(message,element,""));
	}

	@Override
	public void addInfo(String message, MObject element, String description) {
		this.infos.add(new ElementMessage(message == null ? "" : message,element,description));
	}

	public void addInfo(String message, MObject element) {
		this.infos.add(new ElementMessage(message,element,""));
	}

	/**
	 * Get infos messages.
	 * @return infos list.
	 */
	public Set<ElementMessage> getInfos() {
		return this.infos;
	}

	/**
	 * 
	 * @return true if errors
	 */
	public boolean hasErrors(){
		return !this.errors.isEmpty();
	}

	/**
	 * 
	 * @return true if infos
	 */
	public boolean hasInfos(){
		return !this.infos.isEmpty();
	}

	/**
	 * 
	 * @return true if warnings
	 */
	public boolean hasWarnings(){
		return !this.warnings.isEmpty();
	}

	/**
	 * compareTo and equals disagree, but the TreeSets here rely only on compareTo.
	 */
	class ElementMessage implements Comparable<ElementMessage>{
		public String message;
		/**
		 * Message description.
		 */
		public String description;
		public MObject element;


		ElementMessage (String message, MObject element, String description) {
			this.message = message;
			this.element = element;
			this.description = description;
		}

		@Override
		public boolean equals(Object obj) {
			boolean ret = false;

			if (obj instanceof ElementMessage) {
				ElementMessage otherMessage = (ElementMessage) obj;

				// Compares message and description, while compareTo also compares the element.
				ret = this.message.equals(otherMessage.message) && this.description.equals(otherMessage.description);
			}
			return ret;
		}

		@Override
		public int compareTo(ElementMessage o) {
			int ret = this.message.compareTo(o.message);
			if (ret == 0 && this.description != o.description) {
				if (this.description == null) {
					ret = -1;
				} else if (o.description == null) {
					ret = 1;
				} else {
					ret = this.description.compareTo(o.description);
				}
			}
			if (ret == 0) {
				ret = Integer.compare(System.identityHashCode(this.element), System.identityHashCode(o.element));
			}
			return ret;
		}

		@Override
		public int hashCode() {
			// Identity hash; the TreeSets in this class never call it.
			return super.hashCode();
		}
	}

	/**
	 * Adds every message of another report.
	 * @param other the report to add.
	 */
	public void addAll(ReportModel other) {
		this.errors.addAll(other.errors);
		this.warnings.addAll(other.warnings);
		this.infos.addAll(other.infos);
	}

	public void addTrace(String message) {
		// TODO Add tracing with Eclipse error dialog.
	}
}
