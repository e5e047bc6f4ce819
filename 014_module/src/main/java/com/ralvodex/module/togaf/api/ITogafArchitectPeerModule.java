/*
 * Holds the module name that qualifies every stereotype, tag and property lookup in the wrappers.
 */
package com.ralvodex.module.togaf.api;

import org.modelio.api.module.IPeerModule;

public interface ITogafArchitectPeerModule extends IPeerModule {
    
    /**
     * module name
     */
    public static final String MODULE_NAME = "TogafArchitect";
    
}
