package com.ralvodex.module.archimate.api;

import org.modelio.api.module.IPeerModule;

/**
 * {@link IPeerModule} interface of the ArchiMateArchitect module.
 *
 */
public interface IArchiMateArchitectPeerModule extends IPeerModule {

    /** Well known ArchiMateArchitect module name. */
    public static final String MODULE_NAME = "ArchiMateArchitect";
}
