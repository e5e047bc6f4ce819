/*
 * Handles the SQLDesigner module's lifecycle in Modelio. Starting first checks out the module
 * license, and a failed checkout releases it and aborts with a ModuleException. Next the module is
 * registered with both resource managers, and the bundled JDK model component is deployed if
 * needed. Only then are contributions registered and the parent start called. Stopping releases
 * the same license feature and closes the editor manager.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.license.LmxLicenseInfos;
import com.garvato.modelio.persistentprofile.utils.PMResourcesManager;
import com.garvato.modelio.platform.license.services.service.ILicenseService;
import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;
import com.garvato.modelio.sqldesigner.utils.EditorManager;
import com.xformation.lmx.LMX_STATUS;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.modelio.api.modelio.mc.IModelComponentDescriptor;
import org.modelio.api.modelio.mc.IModelComponentService;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

public class SQLDesignerSession extends DefaultModuleLifeCycleHandler {
    /**
     * Set by checkLicense during start and read through getLicenseInfos. It stays null until start
     * has run.
     */
    private ILicenseInfos licenseInfos;

    public SQLDesignerSession(SQLDesignerModule module) {
        super(module);
    }

    public static boolean install(String objingPath, String mdaplugsPath) throws ModuleException {
        return DefaultModuleLifeCycleHandler.install(objingPath, mdaplugsPath);
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler#select()
     */
    @Override
    public boolean select() throws ModuleException {
        return super.select();
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler#start()
     */
    @Override
    public boolean start() throws ModuleException {
        // The license is checked first so that a failed checkout throws before any resource
        // manager, JDK component or contribution is set up.
        checkLicense();

        // set JMDac to Resources Manager to get data later.
        TMResourcesManager.instance().setJMDAC(this.module);
        PMResourcesManager.instance().setJMDAC(this.module);

        // The JDK component is put in place before contributions are registered and before the
        // parent start runs.
        installJDKRamc();

        ((SQLDesignerModule) this.module).registerContributions();

        return super.start();
    }
    
    private void installJDKRamc() {
		// Both deploy calls below resolve the same file, res/ramc/JDK_8.191.02_SQL.ramc, under
		// this module's resources path.
		Path mdaplugsPath = module.getModuleContext().getConfiguration().getModuleResourcesPath();
		IModelComponentService modelComponentService = module.getModuleContext().getModelioServices().getModelComponentService();
		// Returns at the first JDK component, once the bundled one is deployed when that component
		// is older than 8.191.02. With no JDK component at all, the bundled one is deployed after
		// the loop.
		for (IModelComponentDescriptor mc : modelComponentService.getModelComponents()) {
			if (mc.getName().equals("JDK")) {
				if (new Version(mc.getVersion()).isOlderThan(new Version("8.191.02"))) {
					// older version of the JDK than we want to be here. Install ours...
					modelComponentService.deployModelComponent(new File(
						mdaplugsPath.resolve("res" + File.separator + "ramc" +
								File.separator + "JDK_8.191.02_SQL.ramc").toString()),
						new NullProgressMonitor());
					return;
				} else {
					// All is fine
					return;
				}
			} 
		}
		// Reached only when no model component named "JDK" was found in the loop.
		modelComponentService.deployModelComponent(new File(
			mdaplugsPath.resolve("res" + File.separator + "ramc" + File.separator +
					"JDK_8.191.02_SQL.ramc").toString()),
				new NullProgressMonitor());
	}

    /**
     * {@inheritDoc}
     * 
     * @see org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler#stop()
     */
    @Override
    public void stop() throws ModuleException {
        // The license is released before the editors close, under the same "-EE" feature name used
        // for checkout.
        releaseLicense();
        EditorManager.instance().close();
        super.stop();
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler#upgrade(org.modelio.vbasic.version.Version, java.util.Map)
     */
    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException {
        super.upgrade(oldVersion, oldParameters);
    }

    /**
     * Checks out the module license.
     * 
     * @throws ModuleException if the license could not be checked out.
     */
    private void checkLicense() throws ModuleException {
        Version version = this.module.getVersion();
        String moduleName = this.module.getName();
        ILicenseService licenseService = (ILicenseService) this.module.getModuleContext()
                .getModelioServices()
                .getService(ILicenseService.class);

        // The feature name is the module name with "-EE" appended, and the major and minor version
        // numbers of the running module are passed along with it.
        LMX_STATUS status = licenseService.checkout(moduleName + "-EE", version.getMajorVersion(), version.getMinorVersion());

        // Feature information is fetched whatever the checkout status, so licenseInfos is filled
        // in even when start then fails.
        this.licenseInfos = new LmxLicenseInfos(
                licenseService.getFeatureInfos(moduleName + "-EE", version.getMajorVersion(), version.getMinorVersion()));

        // On failure the feature is released before the ModuleException is thrown, which stops
        // start from going further.
        if (status != LMX_STATUS.LMX_SUCCESS) {
            releaseLicense();
            throw new ModuleException(Messages.getString("module.start.error.module", module.getName()));
        }
    }

    private void releaseLicense() {
        ILicenseService licenseService = (ILicenseService) this.module.getModuleContext()
                .getModelioServices()
                .getService(ILicenseService.class);
        licenseService.release(this.module.getName() + "-EE");
    }

    /**
     * Package-private access to the license information gathered at start.
     */
    ILicenseInfos getLicenseInfos() {
        return this.licenseInfos;
    }
}
