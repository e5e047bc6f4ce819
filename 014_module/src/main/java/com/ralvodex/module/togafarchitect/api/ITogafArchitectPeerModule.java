/*
 * Extends the Modelio peer-module interface and fixes the module's name.
 */
package com.ralvodex.module.togafarchitect.api;

import org.modelio.api.module.IPeerModule;

public interface ITogafArchitectPeerModule extends IPeerModule {
    /**
     * Same text as the module name passed to isStereotyped and addStereotype.
     */
    String MODULE_NAME = "TogafArchitect";

}
