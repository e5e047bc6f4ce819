/*
 * Declares the ArchimateCatalog template as a CatalogWriter, passing its template name, its
 * description text and false as the third flag, where the detailed variant passes true.
 */
package com.ralvodex.module.archimatearchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "ArchimateCatalog", shipped as res/generated/doctemplates/ArchimateCatalog.jar.
 */
public class ArchimateCatalog extends CatalogWriter {
    public ArchimateCatalog() {
        super("ArchimateCatalog", "The catalogue of ArchiMate elements: a section per selected element with the table of the elements it holds.", false);
    }
}
