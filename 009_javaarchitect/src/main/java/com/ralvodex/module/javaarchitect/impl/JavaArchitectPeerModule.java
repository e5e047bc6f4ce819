/*
 * Presents the running module to other modules: name, description and version are asked of the
 * module on each call, while the API configuration is the one given at construction.
 */
package com.ralvodex.module.javaarchitect.impl;

import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * The module's peer, as other modules see it: its name, description, version and API configuration.
 */
public class JavaArchitectPeerModule implements IPeerModule {
    /**
     * Read at every call to getName, getDescription and getVersion; no value is cached here.
     */
    private final JavaArchitectModule module;

    /**
     * Held as given and returned by getConfiguration without change.
     */
    private final IModuleAPIConfiguration peerConfiguration;

    public JavaArchitectPeerModule(JavaArchitectModule module, IModuleAPIConfiguration peerConfiguration) {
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
