package com.ralvodex.module.excel.report;

import java.util.LinkedHashSet;
import java.util.Set;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Models a set of report entries
 */
public class Report {

	/**
	 * Consctuctor
	 */
	public Report() {
		super();
	}

	/**
	 * Add entry 
	 * @param type type of the entry
	 * @param message message of the entry
	 * @param element the model element
	 */
	public void addEntry(ReportEntry.ReportMessageType type, String message, MObject element) {
		entries.add(new ReportEntry(type, message, "",  element));
	}
	
	/**
	 * Add entry 
	 * @param type type of the entry
	 * @param message message of the entry
	 * @param description description of the entry
	 * @param element the model element
	 */
	public void addEntry(ReportEntry.ReportMessageType type, String message, String description, MObject element) {
		entries.add(new ReportEntry(type, message, description, element));
	}
	
	/**
	 * Get all entries
	 * @return all entries
	 */
	public Set<ReportEntry> getEntries(){
		// Returns the live set, so a caller that changes it changes this report.
		return entries;
	}
	
	/**
	 * Check if this report is empty
	 * @return if the report is empty
	 */
	public boolean isEmpty() {
		// True for a new report; addEntry is the only way entries are added here.
		return entries.size() == 0;
	}
	
	/**
	 * Kept in insertion order, so the dialog lists entries in the order they were added. An entry
	 * equal to one already present is not added again.
	 */
	private Set<ReportEntry> entries = new LinkedHashSet<>();
}
