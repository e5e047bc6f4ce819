// Stand-in for the host's module service: the peer modules (the API that each module offers the others).
package org.modelio.api.modelio.mc;

import org.modelio.api.module.IPeerModule;

public interface IModuleService {
    /** The peer of the started module whose peer is of that type, or null. */
    IPeerModule getPeerModule(Class<? extends IPeerModule> peerClass);

    /** The peer of the started module of that name, or null. */
    IPeerModule getPeerModule(String moduleName);

    /** The peers of the started modules. */
    java.util.List<IPeerModule> getAllPeerModules();
}
