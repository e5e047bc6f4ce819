/*
 * Reports a fixed list of seven module names that are activated by default; Arrays.asList backs it
 * with the array, so callers cannot add or remove entries.
 */
package com.ralvodex.module.togaf.impl;

import com.garvato.modelio.app.mda.cp.AbstractPersistentModuleConfigurationPoint;

import java.util.Arrays;
import java.util.List;

class TogafModuleConfigurationPoint extends AbstractPersistentModuleConfigurationPoint {
    @Override
    public List<String> getDefaultActivatedModules() {
        return Arrays.asList("ModelerModule",
                "BPMCore",
                "TogafArchitect",
                "DocumentPublisher",
                "TemplateEditor",
                "PersistentProfile",
                "JavaDesigner");

    }
}
