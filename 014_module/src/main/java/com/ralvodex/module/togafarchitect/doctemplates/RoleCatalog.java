package com.ralvodex.module.togafarchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "RoleCatalog", shipped as res/generated/doctemplates/RoleCatalog.jar: the actors and roles under the selected package.
 */
public class RoleCatalog extends CatalogWriter {
    public RoleCatalog() {
        super("RoleCatalog", "The actors and roles under the selected package.", false, "TogafActor", "TogafInternalRole", "TogafExternalRole", "BpmOrganizationParticipant");
    }
}
