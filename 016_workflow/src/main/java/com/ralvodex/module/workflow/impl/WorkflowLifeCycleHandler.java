package com.ralvodex.module.workflow.impl;

import com.ralvodex.module.workflow.i18n.Messages;
import com.garvato.modelio.api.license.LmxLicenseInfos;
import com.garvato.modelio.cms.api.ICmsServices;
import com.garvato.modelio.platform.license.services.service.ILicenseService;
import com.xformation.lmx.LMX_STATUS;

import java.util.Map;

import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

public class WorkflowLifeCycleHandler extends DefaultModuleLifeCycleHandler {
	private ILicenseInfos licenseInfos;
	private WorkflowCmsContributor cmsContributor;

    public WorkflowLifeCycleHandler(WorkflowModule module) {
        super(module);
    }

    @Override
    public boolean start() throws ModuleException {
        if (!super.start())
            return false;

		// Throws when checkout fails, so start aborts before any CMS contributor is registered.
		this.checkLicense();
		
		WorkflowCmsContributor.fromModule(this.module).ifPresent((contrib) -> {
			ICmsServices cmsServices = this.getCmsServices();
			// The contributor is kept only once registered, so stop removes only what start added.
			if (cmsServices != null) {
				this.cmsContributor = contrib;
				cmsServices.getHook().addContributor(contrib);
			}
		});

        return true; 
    }
    
    @Override
    public void stop() throws ModuleException {
		// The finally makes super.stop run even if license release or contributor removal throws.
		try {
			this.releaseLicense();

			if (this.cmsContributor != null) {
				ICmsServices cmsServices = this.getCmsServices();
				if (cmsServices != null)
					cmsServices.getHook().removeContributor(this.cmsContributor);
			}

			// Disposes the shared SWT resources when the module stops.
			WorkflowSwtResources.Dispose();
		} finally {
			super.stop();
		}
    }

 
    /**
     * Additional initialization code done when the module is installed.
     * 
     * @param modelioPath Modelio install path
     * @param mdaPath module path
     * @return true if the installation was ok, false to deactivate the module
     * @throws ModuleException on error
     */
    public static boolean install(final String modelioPath, final String mdaPath) throws ModuleException {
        return DefaultModuleLifeCycleHandler.install(modelioPath, mdaPath);
    }
 
    /**
     * Upgrade the module model from old version to this version.
     * 
     * @param oldVersion Old module version serialized in the model.
     * @param oldParameters old module parameters as they were serialized in the model
     * @throws ModuleException on error
     */
    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException {
        super.upgrade(oldVersion, oldParameters); 
    }
    
    
    /**
     * Additional cleanup code called when the module is unselected from a model.
     * 
     * @throws ModuleException on error
     */
    @Override
    public void unselect() throws ModuleException {
        super.unselect();
    }

	private ICmsServices getCmsServices() {
		return module.getModuleContext().getModelioServices().getService(ICmsServices.class);
	}

	private void checkLicense() throws ModuleException {
		Version version = this.module.getVersion();
		String moduleName = this.module.getName();
		ILicenseService licenseService = (ILicenseService) this.module.getModuleContext().getModelioServices().getService(ILicenseService.class);
		// The license feature is the module name with "-EE", checked out for the module's major
		// and minor version. release uses the same feature name.
		LMX_STATUS r = licenseService.checkout(moduleName + "-EE", version.getMajorVersion(), version.getMinorVersion());
		// License infos are recorded even when checkout fails.
		this.licenseInfos = new LmxLicenseInfos(licenseService.getFeatureInfos(moduleName + "-EE", version.getMajorVersion(), version.getMinorVersion()));
		if (r != LMX_STATUS.LMX_SUCCESS) {
			// Releases before throwing so a failed checkout holds nothing.
			this.releaseLicense();
			throw new ModuleException(Messages.getString("module.start.error.module", this.module.getName()));
		}
	}

	private void releaseLicense() {
		ILicenseService licenseService = (ILicenseService) this.module.getModuleContext().getModelioServices().getService(ILicenseService.class);
		licenseService.release(this.module.getName() + "-EE");
	}

	public ILicenseInfos getLicenseInfos() {
		return this.licenseInfos;
	}
}
