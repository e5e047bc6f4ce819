/*
 * Entry point of the module. Construction publishes the object as the static instance and builds
 * its life-cycle handler and peer module. init registers a Togaf expertise and then a workbench
 * with the host's workbench service, and uninit unregisters both before the base class tears down.
 * The fields hold what is registered, so the two methods pair up across repeated calls.
 */
package com.ralvodex.module.togaf.impl;

import com.ralvodex.module.togaf.impl.workbench.TogafWorkbench;
import com.garvato.modelio.expertises.core.expertise.IExpertise;
import com.garvato.modelio.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.expertises.core.workbench.IWorkbench;
import com.garvato.modelio.expertises.core.workbench.IWorkbenchService;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;

/**
 * Module entry point. Constructing it publishes the object as the static instance, which the
 * commands, proxies and the expertise read.
 */
public class TogafArchitectModule extends AbstractJavaModule {

    private TogafArchitectPeerModule peerModule = null;
    private TogafArchitectLifeCycleHandle lifeCycleHandler = null;
    private IExpertise expertise;
    private IWorkbench workbench;
    private static TogafArchitectModule instance;

    public TogafArchitectModule(IModuleContext moduleContext) {
        super(moduleContext);
        // Set before the handler and peer module are built, so getInstance already returns this
        // object while their constructors run.
        TogafArchitectModule.instance = this;
        this.lifeCycleHandler = new TogafArchitectLifeCycleHandle(this);
        this.peerModule = new TogafArchitectPeerModule(this, moduleContext.getPeerConfiguration());
    }

    /**
     * Returns null until a module has been constructed; each later construction replaces the
     * stored object.
     */
    public static TogafArchitectModule getInstance() {
        return instance;
    }

    @Override
    public TogafArchitectPeerModule getPeerModule() {
        return this.peerModule;
    }

    @Override
    public TogafArchitectLifeCycleHandle getLifeCycleHandler() {
        return this.lifeCycleHandler;
    }

    /**
     * Registers the "Togaf" expertise, then the workbench built on it, with the host's workbench service.
     */
    @Override
    public void init() {
        super.init();
        IWorkbenchService workbenchService = getModuleContext().getModelioServices()
                .getService(IWorkbenchService.class);
        // Without a workbench service nothing is registered and both fields stay null.
        if (workbenchService != null) {
            IExpertiseService expertiseService = workbenchService.getExpertiseService();
            // The null checks keep a second init from registering duplicates.
            if (this.expertise == null) {
                this.expertise = new TogafExpertise();
                expertiseService.registerExpertise(this.expertise);
            }
            if (this.workbench == null) {
                // Built after the expertise is registered and handed the same expertise service.
                this.workbench = new TogafWorkbench(expertiseService);
                workbenchService.registerWorkbench(this.workbench);
            }
        }
    }

    @Override
    public void uninit() {
        IWorkbenchService workbenchService = getModuleContext().getModelioServices()
                .getService(IWorkbenchService.class);
        if (workbenchService != null) {
            if (this.expertise != null) {
                workbenchService.getExpertiseService().unregisterExpertise(this.expertise);
                // Clearing the field lets a later init register a new expertise.
                this.expertise = null;
            }
            if (this.workbench != null) {
                workbenchService.unregisterWorkbench(this.workbench);
                this.workbench = null;
            }
        }
        // The base class uninit runs only after both registrations are removed.
        super.uninit();
    }

    @Override
    public String getModuleImagePath() {
        return "/res/bmp/togaf16.png";
    }
}
