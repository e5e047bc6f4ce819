package com.ralvodex.module.togafarchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "UseCasesCatalog", shipped as res/generated/doctemplates/UseCasesCatalog.jar: the use cases under the selected package.
 */
public class UseCasesCatalog extends CatalogWriter {
    public UseCasesCatalog() {
        super("UseCasesCatalog", "The use cases under the selected package.", false, "UseCase");
    }
}
