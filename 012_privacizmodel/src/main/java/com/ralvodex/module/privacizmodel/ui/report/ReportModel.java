/*
 * Gathers error, warning and info messages about model elements for display by ReportDialog.
 * Messages are kept in a TreeSet, so iteration follows ElementMessage's natural ordering and a
 * message comparing equal to a stored one is not added again.
 */
package com.ralvodex.module.privacizmodel.ui.report;

import java.util.Set;
import java.util.TreeSet;

import org.modelio.vcore.smkernel.mapi.MObject;

public class ReportModel {

	private Set<ElementMessage> messages = new TreeSet<>();
	
	public void addError(MObject element, String message, String description) {
		this.messages.add(new ElementMessage(element, message, description, ElementMessage.MessageKind.ERROR));
	}
	
	public void addWarning(MObject element, String message, String description) {
		this.messages.add(new ElementMessage(element, message, description, ElementMessage.MessageKind.WARNING));
	}
	
	public void addInfo(MObject element, String message, String description) {
		this.messages.add(new ElementMessage(element, message, description, ElementMessage.MessageKind.INFO));
	}
	
	/**
	 * Returns the live set, so changes made through it alter this report.
	 */
	public Set<ElementMessage> getMessages() {
		return this.messages;
	}
	
	public boolean isEmpty () {
		return this.messages.isEmpty();
	}

}
