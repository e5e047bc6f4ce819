package com.ralvodex.module.privacizmodel.impl.expertise;

import com.garvato.modelio.app.mda.cp.AbstractPersistentModuleConfigurationPoint;

import java.util.Arrays;
import java.util.List;

/**
 * Configures which modules to activate when using the "Gdpr" workbench.
 */
class GdprModuleConfigurationPoint extends AbstractPersistentModuleConfigurationPoint {

    /**
     * The modules activated by default with the "Gdpr" workbench.
     */
    @Override
    public List<String> getDefaultActivatedModules() {
        // Module names are matched as plain strings; "PrivacizModel" is also the module name the
        // GDPR link editor filter expects on stereotypes.
        return Arrays.asList(
                // Modelio
                "ModelerModule",

                "PrivacizModel",
                "ArchiMateArchitect",
                "BPMArchitect",
                "TogafArchitect",
                "UPDM",
                "DocumentPublisher");
    }

}
