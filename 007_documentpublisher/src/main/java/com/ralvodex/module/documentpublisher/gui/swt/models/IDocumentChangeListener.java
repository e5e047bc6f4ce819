package com.ralvodex.module.documentpublisher.gui.swt.models;

/**
 * Listener for document elements changes.
 */
public interface IDocumentChangeListener {
	
	/**
	 * Called when the document has changed.
	 */
	void update();
}
