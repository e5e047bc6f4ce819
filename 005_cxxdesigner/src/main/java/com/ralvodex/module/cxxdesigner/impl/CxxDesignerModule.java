package com.ralvodex.module.cxxdesigner.impl;

import com.ralvodex.module.cxxdesigner.api.ICxxChangeHandlerRestorer;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.license.ILicenseInfos;

/**
 * The CxxDesigner module: C++ generation, makefiles, patterns and model reactions. The host makes it
 * with its context; {@link #getInstance()} hands it to the rest of the module.
 */
public class CxxDesignerModule extends AbstractJavaModule {
    private static CxxDesignerModule instance;

    private final CxxDesignerSession session;

    private final CxxDesignerPeerModule peerModule;

    public CxxDesignerModule(final IModuleContext moduleContext) {
        super(moduleContext);
        CxxDesignerModule.instance = this;
        this.session = new CxxDesignerSession(this);
        this.peerModule = new CxxDesignerPeerModule(this, moduleContext.getPeerConfiguration());
    }

    /**
     * @return the module as the host made it.
     */
    public static CxxDesignerModule getInstance() {
        return CxxDesignerModule.instance;
    }

    @Override
    public CxxDesignerSession getLifeCycleHandler() {
        return this.session;
    }

    @Override
    public CxxDesignerPeerModule getPeerModule() {
        return this.peerModule;
    }

    /**
     * @return the licence of the last start, null before any start.
     */
    public ILicenseInfos getLicenseInfos() {
        return this.session.getLicenseInfos();
    }

    /**
     * Suspends the model change handler, see {@link CxxDesignerSession#suspendChangeHandler()}.
     *
     * @return what enables the handler again when closed
     */
    public ICxxChangeHandlerRestorer suspendChangeHandler() {
        return this.session.suspendChangeHandler();
    }
}
