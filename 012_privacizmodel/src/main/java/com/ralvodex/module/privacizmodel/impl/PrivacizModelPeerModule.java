/*
 * Peer that other modules see in place of the module itself. It keeps the module and the peer
 * configuration given at construction and returns that configuration unchanged. It answers name,
 * description and version by asking the module on each call, so these always match the module's
 * current values.
 */
package com.ralvodex.module.privacizmodel.impl;

import com.ralvodex.module.privacizmodel.api.IPrivacizModelPeerModule;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * The peer of PrivacizModel, offered to the other modules.
 */
public class PrivacizModelPeerModule implements IPrivacizModelPeerModule {
    private PrivacizModelModule module;

    private IModuleAPIConfiguration peerConfiguration;

    public PrivacizModelPeerModule(PrivacizModelModule aModule, IModuleAPIConfiguration peerConfiguration) {
        this.module = aModule;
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
