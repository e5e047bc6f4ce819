/*
 * Module entry class. The constructor stores itself as the static singleton that the stereotype
 * wrappers use to reach the modeling session. It then creates the lifecycle handler and peer API,
 * and registers a BPM expertise and workbench with the workbench service when that service exists.
 * uninit undoes both registrations before the default uninit, and license infos are read through
 * the lifecycle handler.
 */
package com.ralvodex.module.bpmarchitect.impl;

import com.ralvodex.module.bpmarchitect.impl.expertise.BpmExpertise;
import com.ralvodex.module.bpmarchitect.impl.workbench.BpmWorkbench;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.api.module.parameter.IParameterEditionModel;

/**
 * main class for BPMArchitect.
 *
 */
public class BPMArchitectModule extends AbstractJavaModule {
  private static final String MODULE_IMAGE = "/res/bmp/bpm16.png";

  /**
   * API implementation.
   */
  private BPMArchitectPeerModule peerModule = null;

  /**
   * Life cycle manager
   */
  private BPMArchitectLifeCycleHandler lifeCycleHandler = null;

  /**
   * instance.
   */
  private static BPMArchitectModule instance;
  private IExpertise expertise;
  private IWorkbench workbench;

  /**
   * Module entry point.
   *
   * @param aModuleContext This module configuration.
   */
  public BPMArchitectModule(final IModuleContext aModuleContext) {
    super(aModuleContext);
    // The instance is stored before init runs, so code reached during construction can already use
    // getInstance; each new construction replaces it.
    BPMArchitectModule.instance = this;
    this.lifeCycleHandler = new BPMArchitectLifeCycleHandler(this);
    this.peerModule = new BPMArchitectPeerModule(this, aModuleContext.getPeerConfiguration());

    // init is called from the constructor, and the null checks inside it keep a second call from
    // registering the expertise or workbench twice.
    this.init();
  }

  @Override
  public BPMArchitectPeerModule getPeerModule() {
    return this.peerModule;
  }

  public IModuleLifeCycleHandler getLifeCycleHandler() {
    return this.lifeCycleHandler;
  }

  @Override
  public IParameterEditionModel getParametersEditionModel() {
    return super.getParametersEditionModel();
  }

  public String getModuleImagePath() {
    return BPMArchitectModule.MODULE_IMAGE;
  }

  /**
   * @return the BPMArchitect module singleton instance.
   */
  public static BPMArchitectModule getInstance() {
    return BPMArchitectModule.instance;
  }

	@Override
	public void init() {
		super.init();

		IWorkbenchService workbenchService = getModuleContext().getModelioServices()
				.getService(IWorkbenchService.class);
		// Without the workbench service nothing is registered and both fields stay null, so uninit
		// also does nothing.
		if (workbenchService != null) {
			IExpertiseService expertiseService = workbenchService.getExpertiseService();

			if (expertise == null) {
				expertise = new BpmExpertise();
				expertiseService.registerExpertise(expertise);
			}

			if (workbench == null) {
				// The workbench is given the same expertise service that the expertise was just
				// registered in.
				workbench = new BpmWorkbench(expertiseService);
				workbenchService.registerWorkbench(workbench);
			}
		}
	}
	
	@Override
	public void uninit() {
		IWorkbenchService workbenchService = getModuleContext().getModelioServices()
				.getService(IWorkbenchService.class);
		if (workbenchService != null) {
			if (expertise != null) {
				IExpertiseService expertiseService = workbenchService.getExpertiseService();

				expertiseService.unregisterExpertise(expertise);
				// Clearing the fields lets a later init create and register fresh instances.
				expertise=null;
			}
			if (workbench != null) {
				workbenchService.unregisterWorkbench(workbench);
				workbench=null;
			}
		}

		// The default uninit runs only after the unregistrations, mirroring init, which calls
		// super.init first.
		super.uninit();
	}
	
	public ILicenseInfos getLicenseInfos () {
		// Returns null until the lifecycle handler's start has performed the license check.
		return lifeCycleHandler.getLicenseInfos();
	}



}
