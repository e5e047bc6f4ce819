package com.ralvodex.module.togafarchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "LocationCatalog", shipped as res/generated/doctemplates/LocationCatalog.jar: the locations under the selected package.
 */
public class LocationCatalog extends CatalogWriter {
    public LocationCatalog() {
        super("LocationCatalog", "The locations under the selected package.", false, "TogafLocation");
    }
}
