package com.ralvodex.module.bpmarchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "ProcessEventControlProductCatalog", shipped as res/generated/doctemplates/ProcessEventControlProductCatalog.jar: the processes, events and products under the selected package.
 */
public class ProcessEventControlProductCatalog extends CatalogWriter {
    public ProcessEventControlProductCatalog() {
        super("ProcessEventControlProductCatalog", "The processes, events and products under the selected package.", false, "BpmProcess", "BpmEvent", "BpmProduct");
    }
}
