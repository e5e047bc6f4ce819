package com.ralvodex.module.mafcore.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "BusinessEntitiesCatalog", shipped as res/generated/doctemplates/BusinessEntitiesCatalog.jar: the business entities under the selected package.
 */
public class BusinessEntitiesCatalog extends CatalogWriter {
    public BusinessEntitiesCatalog() {
        super("BusinessEntitiesCatalog", "The business entities under the selected package.", false, "BusinessEntity");
    }
}
