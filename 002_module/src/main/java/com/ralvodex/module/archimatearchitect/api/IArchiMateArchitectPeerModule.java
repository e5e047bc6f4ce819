/*
 * Peer-module interface whose name constant the proxy factory compares with each stereotype's
 * owning module.
 */
package com.ralvodex.module.archimatearchitect.api;

import org.modelio.api.module.IPeerModule;

public interface IArchiMateArchitectPeerModule extends IPeerModule {
    String MODULE_NAME = "ArchiMateArchitect"; //$NON-NLS-1$
}
