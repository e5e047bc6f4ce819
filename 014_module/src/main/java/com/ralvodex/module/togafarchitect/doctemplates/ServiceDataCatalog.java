package com.ralvodex.module.togafarchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "ServiceDataCatalog", shipped as res/generated/doctemplates/ServiceDataCatalog.jar: the service data under the selected package.
 */
public class ServiceDataCatalog extends CatalogWriter {
    public ServiceDataCatalog() {
        super("ServiceDataCatalog", "The service data under the selected package.", false, "ServiceData");
    }
}
