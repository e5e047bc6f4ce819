/*
 * Entry point of the module. The constructor stores itself as the static instance and builds its
 * life cycle handler and peer module. Per its class comment, the handler's start resolves the
 * proxies' MDA types. init registers a GDPR expertise, then a GDPR workbench built on the
 * expertise service. uninit unregisters both before calling the superclass. Both methods do
 * nothing when the host offers no IWorkbenchService. The null checks on the two fields stop a
 * second init from registering duplicates, and clearing the fields in uninit lets a later init
 * register fresh objects.
 */
package com.ralvodex.module.privacizmodel.impl;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;
import com.ralvodex.module.privacizmodel.impl.expertise.GdprExpertise;
import com.ralvodex.module.privacizmodel.impl.workbench.GdprWorkbench;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;

/**
 * Main class for PrivacizModel.
 */
public class PrivacizModelModule extends AbstractJavaModule {
    private static final String MODULE_IMAGE = "/res/icon/module.png";

    /**
     * Stays null until a module is constructed; afterwards it holds the most recently constructed
     * one.
     */
    private static PrivacizModelModule instance;

    private PrivacizModelPeerModule peerModule;

    private PrivacizModelLifeCycleHandler lifeCycleHandler;

    private IExpertise expertise;

    private IWorkbench workbench;

    /**
     * Module entry point.
     * @param aModuleContext This module configuration.
     */
    public PrivacizModelModule(final IModuleContext aModuleContext) {
        super(aModuleContext);
        PrivacizModelModule.instance = this;
        this.lifeCycleHandler = new PrivacizModelLifeCycleHandler(this);
        this.peerModule = new PrivacizModelPeerModule(this, aModuleContext.getPeerConfiguration());
    }

    /**
     * @return the PrivacizModel module singleton instance.
     */
    public static PrivacizModelModule getInstance() {
        return PrivacizModelModule.instance;
    }

    @Override
    public PrivacizModelPeerModule getPeerModule() {
        return this.peerModule;
    }

    public IModuleLifeCycleHandler getLifeCycleHandler() {
        return this.lifeCycleHandler;
    }

    public String getModuleImagePath() {
        return PrivacizModelModule.MODULE_IMAGE;
    }

    @Override
    public void init() {
        super.init();
        // The service may be absent, and then nothing is registered and the fields stay null.
        IWorkbenchService workbenchService = getModuleContext().getModelioServices().getService(IWorkbenchService.class);
        if (workbenchService != null) {
            IExpertiseService expertiseService = workbenchService.getExpertiseService();
            if (this.expertise == null) {
                this.expertise = new GdprExpertise();
                expertiseService.registerExpertise(this.expertise);
            }
            if (this.workbench == null) {
                // The workbench is created after the expertise is registered and receives the same
                // expertise service.
                this.workbench = new GdprWorkbench(expertiseService);
                workbenchService.registerWorkbench(this.workbench);
            }
        }
    }

    @Override
    public void uninit() {
        IWorkbenchService workbenchService = getModuleContext().getModelioServices().getService(IWorkbenchService.class);
        if (workbenchService != null) {
            // Each field is set back to null after it is unregistered, so a repeated uninit skips
            // it and a later init registers again.
            if (this.expertise != null) {
                workbenchService.getExpertiseService().unregisterExpertise(this.expertise);
                this.expertise = null;
            }
            if (this.workbench != null) {
                workbenchService.unregisterWorkbench(this.workbench);
                this.workbench = null;
            }
        }
        // The superclass is uninitialized only after both registrations have been removed.
        super.uninit();
    }
}
