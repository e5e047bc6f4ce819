package com.ralvodex.module.bpmarchitect.api;

import org.modelio.api.module.IPeerModule;

/**
 * Public interface of the module
 */
public interface IBPMArchitectPeerModule extends IPeerModule {

    /**
     * Name of the module
     */
    public static final String MODULE_NAME = "BPMArchitect";

}
