/*
 * Exposes the module to other modules. The configuration is the one handed in at construction,
 * while name, description and version are read from the module on each call rather than stored, so
 * they always match what the module itself returns.
 */
package com.ralvodex.module.cxxreverser.impl;

import com.ralvodex.module.cxxreverser.api.ICxxReverserPeerModule;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * The API that CxxReverser offers to the other modules.
 */
public class CxxReverserPeerModule implements ICxxReverserPeerModule {
    private final CxxReverserModule module;

    private final IModuleAPIConfiguration peerConfiguration;

    /**
     * Built once, by CxxReverserModule's constructor, which passes itself and the host's peer
     * configuration.
     */
    public CxxReverserPeerModule(final CxxReverserModule module, final IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    @Override
    public IModuleAPIConfiguration getConfiguration() {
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
