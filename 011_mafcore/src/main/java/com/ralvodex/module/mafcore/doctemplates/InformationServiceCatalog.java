package com.ralvodex.module.mafcore.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "InformationServiceCatalog", shipped as res/generated/doctemplates/InformationServiceCatalog.jar: the information system services under the selected package.
 */
public class InformationServiceCatalog extends CatalogWriter {
    public InformationServiceCatalog() {
        super("InformationServiceCatalog", "The information system services under the selected package.", false, "TogafISService");
    }
}
