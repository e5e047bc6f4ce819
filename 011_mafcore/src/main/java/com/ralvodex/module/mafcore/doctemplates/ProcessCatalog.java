package com.ralvodex.module.mafcore.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "ProcessCatalog", shipped as res/generated/doctemplates/ProcessCatalog.jar: the processes under the selected package.
 */
public class ProcessCatalog extends CatalogWriter {
    public ProcessCatalog() {
        super("ProcessCatalog", "The processes under the selected package.", false, "TogafProcess");
    }
}
