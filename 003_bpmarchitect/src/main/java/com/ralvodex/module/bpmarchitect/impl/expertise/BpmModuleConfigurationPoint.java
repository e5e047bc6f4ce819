/*
 * Lists the five modules activated by default for this expertise. A fixed-size list is built on
 * each call.
 */
package com.ralvodex.module.bpmarchitect.impl.expertise;

import com.garvato.modelio.app.mda.cp.AbstractPersistentModuleConfigurationPoint;

import java.util.Arrays;
import java.util.List;

class BpmModuleConfigurationPoint extends AbstractPersistentModuleConfigurationPoint {

    @Override
    public List<String> getDefaultActivatedModules() {
        return Arrays.asList("ModelerModule","BPMCore", "BPMArchitect", "DocumentPublisher", "TemplateEditor");
    }

}
