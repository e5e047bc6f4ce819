package com.ralvodex.module.mafcore.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "ComponentCatalog", shipped as res/generated/doctemplates/ComponentCatalog.jar: the application components under the selected package.
 */
public class ComponentCatalog extends CatalogWriter {
    public ComponentCatalog() {
        super("ComponentCatalog", "The application components under the selected package.", false, "TogafApplicationComponent");
    }
}
