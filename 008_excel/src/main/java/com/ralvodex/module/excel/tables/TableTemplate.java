/*
 * Holds the state that the table implementations share: the root and report set by init, and the
 * elements set that collectElements fills and getRows reads. The report helpers do nothing when no
 * report has been set, so a table also works without one. Writers call isModifiable before each
 * change, so a refused write is logged once per attempt.
 */
package com.ralvodex.module.excel.tables;

import com.ralvodex.module.excel.report.Report;
import com.ralvodex.module.excel.report.ReportEntry;
import com.ralvodex.module.excel.utils.I18nMessageService;

import java.util.HashSet;
import java.util.Set;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Superclass of all tables used in Excel module.
 * 
 * @see ITableTemplate
 * @see ArchiMateTable
 */
public abstract class TableTemplate implements ITableTemplate {

	protected Report report;
	protected ModelElement root;
	/**
	 * A set, so an element reached through several paths during collection is stored only once.
	 */
	public Set<ModelElement> elements = new HashSet<>();

	/**
	 * Returns the element's own modifiability flag. When the flag is false, an error entry naming
	 * the element is also added, if a report exists.
	 */
	protected boolean isModifiable(MObject element) {
		if(!element.isModifiable()) {
			if(this.report != null) {
				this.report.addEntry (ReportEntry.ReportMessageType.ERROR, I18nMessageService.getString("Error.ElementNotModifiable", element.getName()),I18nMessageService.getString("Error.ElementNotModifiable.Description"),element);
			}
			return false;
		}
		return true;
	}

	public ModelElement getRoot() {
		return root;
	}
	
	@Override
	public void init(ModelElement root,Report report) {
		this.report = report;
		this.root = root;
	}

	public void addReportEntry (ReportEntry.ReportMessageType type, String message, String description, MObject element) {
		if (this.report != null) {
			this.report.addEntry (type, message, description, element);
		}
	}

	public int getNumberOfElements() {
		return elements.size();
	}
}
