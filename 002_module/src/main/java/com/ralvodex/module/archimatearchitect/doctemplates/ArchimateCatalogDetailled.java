/*
 * Declares the ArchimateCatalog_detailled template as a CatalogWriter with true as the third flag.
 * The template name keeps the _detailled spelling, matching the jar ArchimateCatalog_detailled.jar
 * that the module test expects to find installed.
 */
package com.ralvodex.module.archimatearchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "ArchimateCatalog_detailled", shipped as res/generated/doctemplates/ArchimateCatalog_detailled.jar.
 */
public class ArchimateCatalogDetailled extends CatalogWriter {
    public ArchimateCatalogDetailled() {
        super("ArchimateCatalog_detailled", "The detailed catalogue of ArchiMate elements: the catalogue, and a section per held element with its notes.", true);
    }
}
