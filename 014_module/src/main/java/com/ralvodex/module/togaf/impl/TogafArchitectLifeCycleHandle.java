/*
 * Ties the module's start and stop to a feature license and, on start, installs document templates
 * into Document Publisher when that module is present. start calls getLicense first and goes no
 * further on failure, while stop releases what getLicense obtained. The remaining life-cycle hooks
 * defer to the default handler.
 */
package com.ralvodex.module.togaf.impl;

import com.ralvodex.module.togafarchitect.catalog.DocumentPublisherProxy;
import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.garvato.modelio.auth.LicenseChecker;
import com.garvato.modelio.auth.LicenseError;
import com.garvato.modelio.auth.LicenseInfosBuilder;
import com.garvato.modelio.auth.LicenseManager;

import java.io.File;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

/**
 * Provides module life-cycle methods.
 */
public class TogafArchitectLifeCycleHandle extends DefaultModuleLifeCycleHandler {
	/**
	 * Held between a successful start and stop; releaseLicense sets it back to null.
	 */
	private LicenseManager licManager;
	private ILicenseInfos licenseInfos;

	/**
	 * Constructor
	 *
	 * @param module The module instance.
	 */
	public TogafArchitectLifeCycleHandle(TogafArchitectModule module) {
		super(module);
	}
	public ILicenseInfos getLicenseInfos(){
		return licenseInfos;
	}

	private boolean getLicense(){
		licManager = LicenseManager.getInstance();
		Version version = module.getVersion();
		String moduleName = module.getName();
		final int featureStatus =
				LicenseChecker.getFeatureLicense(moduleName, version.getMajorVersion(), version.getMinorVersion());
		// Filled even when the check fails, so getLicenseInfos can still report the license
		// details.
		licenseInfos =
				LicenseInfosBuilder.getInfos(LicenseChecker.getFeatureInfos(moduleName, version.getMajorVersion(), version
						.getMinorVersion()));
		// a non-zero status means the license check failed
		if (featureStatus != 0) {
			// The error dialog is queued on the UI thread, so start returns false without waiting
			// for the user to close it.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("module.start.error.title", moduleName), Messages.getString("module.start.error.module", moduleName, LicenseError.getTranslatedStatus(featureStatus)));
					}
			});

			// Released at once so that a failed start holds no license.
			releaseLicense();
			return false;
		}

		return true;
	}

	private void releaseLicense(){
		LicenseManager.release(licManager);
		licManager = null;
	}

	@Override
	public boolean start() throws ModuleException {
		// check here if Document Publisher module is installed if it is, copy default templates
		// to the corresponding path by Document-Publisher API
		if(!getLicense()){
			return false;
		}

		else{
			if(DocumentPublisherProxy.hasDocumentPublisher()){
				final String suffix = ".jar";
				DocumentPublisherProxy proxy = new DocumentPublisherProxy();
				// list of files to install
				File[] files = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates/").toFile().listFiles();
				for(File template : files) {
					if (template.isFile() && template.getName().endsWith(suffix)){
						proxy.installTemplate(template);
					}
				}
			}
            // Reached with or without Document Publisher; only the template install depends on it.
            return super.start();
		}
	}

	@Override
	public void stop() throws ModuleException {
		// The license is released before the default stop runs.
		releaseLicense();
		super.stop();
	}

	public static boolean install(String modelioPath, String mdaPath) throws ModuleException {
		return DefaultModuleLifeCycleHandler.install(modelioPath, mdaPath);
	}
	
	@Override
	public boolean select() throws ModuleException {
		return super.select();
	}
	@Override
	public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException {
        super.upgrade(oldVersion, oldParameters);

	}

	@Override
	public void unselect() throws ModuleException {
        super.unselect();

	}
}
