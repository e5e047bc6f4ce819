package com.ralvodex.module.togafarchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "OrganizationCatalog", shipped as res/generated/doctemplates/OrganizationCatalog.jar: the organization units under the selected package.
 */
public class OrganizationCatalog extends CatalogWriter {
    public OrganizationCatalog() {
        super("OrganizationCatalog", "The organization units under the selected package.", false, "BpmOrganizationUnit");
    }
}
