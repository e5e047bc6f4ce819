/*
 * Exposes the module to peer modules. The configuration passed at construction is returned as is,
 * while name, description and version are read from the module on each call.
 */
package com.ralvodex.module.togaf.impl;

import com.ralvodex.module.togafarchitect.api.ITogafArchitectPeerModule;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

public class TogafArchitectPeerModule implements ITogafArchitectPeerModule {
    /**
     * Fixed at construction; no setter replaces it.
     */
    private IModuleAPIConfiguration peerConfiguration;
    private TogafArchitectModule module = null;

    public TogafArchitectPeerModule(TogafArchitectModule module, IModuleAPIConfiguration peerConfiguration) {
        super();
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    @Override
    public IModuleAPIConfiguration getConfiguration() {
        return this.peerConfiguration;
    }

    public String getDescription() {
        return this.module.getDescription();
    }

    @Override
    public String getName() {
        return this.module.getName();
    }

    public Version getVersion() {
        return this.module.getVersion();
    }
}
