package com.ralvodex.module.cxxreverser.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;

/**
 * The CxxReverser module: reverses C++ sources into the model. The host makes it with its context;
 * {@link #getInstance()} hands it to the rest of the module.
 */
public class CxxReverserModule extends AbstractJavaModule {
    private static CxxReverserModule instance;

    private final DefaultModuleLifeCycleHandler session;

    private final CxxReverserPeerModule peerModule;

    public CxxReverserModule(final IModuleContext moduleContext) {
        super(moduleContext);
        CxxReverserModule.instance = this;
        this.session = new DefaultModuleLifeCycleHandler(this);
        this.peerModule = new CxxReverserPeerModule(this, moduleContext.getPeerConfiguration());
    }

    /**
     * @return the module as the host made it.
     */
    public static CxxReverserModule getInstance() {
        return CxxReverserModule.instance;
    }

    @Override
    public DefaultModuleLifeCycleHandler getLifeCycleHandler() {
        return this.session;
    }

    @Override
    public CxxReverserPeerModule getPeerModule() {
        return this.peerModule;
    }
}
