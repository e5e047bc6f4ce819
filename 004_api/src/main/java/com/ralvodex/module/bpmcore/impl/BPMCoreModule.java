package com.ralvodex.module.bpmcore.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;

/**
 * The BPMCore module: it defines the BPM profile that the proxies of the API wrap, and gives them the
 * module context through {@link #getInstance()}.
 */
public class BPMCoreModule extends AbstractJavaModule {
    private static BPMCoreModule instance;

    private final BPMCorePeerModule peerModule;

    private final IModuleLifeCycleHandler lifeCycleHandler;

    public BPMCoreModule(final IModuleContext moduleContext) {
        super(moduleContext);
        BPMCoreModule.instance = this;
        this.lifeCycleHandler = new DefaultModuleLifeCycleHandler(this);
        this.peerModule = new BPMCorePeerModule(this, moduleContext.getPeerConfiguration());
    }

    /**
     * @return the module as the host made it.
     */
    public static BPMCoreModule getInstance() {
        return BPMCoreModule.instance;
    }

    @Override
    public IModuleLifeCycleHandler getLifeCycleHandler() {
        return this.lifeCycleHandler;
    }

    @Override
    public BPMCorePeerModule getPeerModule() {
        return this.peerModule;
    }
}
