package com.ralvodex.module.togafarchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "BusinessCatalog", shipped as res/generated/doctemplates/BusinessCatalog.jar: the business services and functions under the selected package.
 */
public class BusinessCatalog extends CatalogWriter {
    public BusinessCatalog() {
        super("BusinessCatalog", "The business services and functions under the selected package.", false, "TogafBusinessService", "TogafFunction");
    }
}
