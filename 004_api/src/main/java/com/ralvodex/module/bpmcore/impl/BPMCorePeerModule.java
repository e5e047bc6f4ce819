/*
 * Exposes the BPMCore module to other modules through the peer interface. Name, description and
 * version are read from the wrapped module at each call, while the configuration is the one handed
 * to the constructor.
 */
package com.ralvodex.module.bpmcore.impl;

import com.ralvodex.module.bpmcore.api.IBPMCorePeerModule;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * The API that BPMCore offers to the other modules.
 */
public class BPMCorePeerModule implements IBPMCorePeerModule {
    /**
     * Module whose identity every getter except getConfiguration forwards to.
     */
    private final BPMCoreModule module;

    private final IModuleAPIConfiguration peerConfiguration;

    public BPMCorePeerModule(BPMCoreModule module, IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    @Override
    public IModuleAPIConfiguration getConfiguration() {
        // Returned as given: the value is not checked, so it may be null.
        return this.peerConfiguration;
    }

    @Override
    public String getDescription() {
        return this.module.getDescription();
    }

    @Override
    public String getName() {
        return this.module.getName();
    }

    @Override
    public Version getVersion() {
        return this.module.getVersion();
    }
}
