/*
 * Extends the base Java designer module with its own session and peer module, and hides the
 * AccessibleClasses parameter from the parameter editor. When a workbench service is available, it
 * also plugs a Java expertise and a workbench into that service. init registers the expertise
 * first and then builds the workbench on the same expertise service. uninit unregisters both and
 * nulls the fields before handing control back to the base class, so a repeated uninit does
 * nothing more.
 */
package com.ralvodex.module.javadesigner.impl;

import com.ralvodex.module.javadesigner.impl.expertise.JavaExpertise;
import com.ralvodex.module.javadesigner.impl.workbench.JavaWorkbench;
import com.garvato.modelio.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.expertises.core.workbench.IWorkbenchService;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.api.module.parameter.IParameterGroupModel;
import org.modelio.api.module.parameter.IParameterModel;
import org.modelio.module.javadesigner.impl.JavaDesignerModule;

/**
 * Community edition Java designer module.
 */
public class JavaDesignerComModule extends JavaDesignerModule {
	private JavaExpertise expertise;
	private JavaWorkbench workbench;

	/**
	 * Constructor.
	 * 
	 * @param moduleContext
	 *            the call back to Modelio (license, account, etc.)
	 */
	public JavaDesignerComModule(IModuleContext moduleContext) {
		// The base constructor runs first, and the session and peer module fields are then set to
		// the community variants, so later lifecycle calls go through them.
		super(moduleContext);
		this.session = new JavaDesignerComSession(this);
		this.peerModule = new JavaDesignerComPeerModule(this, moduleContext.getPeerConfiguration());
	}

	public ILicenseInfos getLicenseInfos() {
		// The cast holds because the constructor stores a JavaDesignerComSession in session; the
		// result stays null until that session's start has fetched license data.
		return ((JavaDesignerComSession) session).getLicenseInfos();
	}

	@Override
	public IParameterEditionModel getParametersEditionModel() {
		IParameterEditionModel editionModel = super.getParametersEditionModel();
		// Every group is scanned, and at most one matching parameter is removed per group; the
		// break leaves the inner loop right after removal, so iteration does not go on over a list
		// that has just changed.
		for (IParameterGroupModel group : editionModel.getGroups()) {
			for (IParameterModel parameter : group.getParameters()) {
				if (parameter.getName().equals("AccessibleClasses")) {
					group.removeParameter(parameter);
					break;
				}
			}
		}
		return editionModel;
	}

	@Override
	public void init() {
		super.init();
		final IWorkbenchService workbenchService = this.getModuleContext().getModelioServices()
				.getService(IWorkbenchService.class);
		// With no workbench service, nothing is registered and both fields stay null, which is
		// what lets uninit skip them.
		if (workbenchService != null) {
			final IExpertiseService expertiseService = workbenchService.getExpertiseService();
			this.expertise = new JavaExpertise();
			expertiseService.registerExpertise(this.expertise);
			this.workbench = new JavaWorkbench(expertiseService);
			workbenchService.registerWorkbench(this.workbench);

		}
	}

	@Override
	public void uninit() {
		final IWorkbenchService workbenchService = this.getModuleContext().getModelioServices()
				.getService(IWorkbenchService.class);
		if (workbenchService != null) {
			if (this.expertise != null) {
				workbenchService.getExpertiseService().unregisterExpertise(this.expertise);
				this.expertise = null;
			}
			if (this.workbench != null) {
				workbenchService.unregisterWorkbench(this.workbench);
				this.workbench = null;
			}
		}
		super.uninit();
	}

}
