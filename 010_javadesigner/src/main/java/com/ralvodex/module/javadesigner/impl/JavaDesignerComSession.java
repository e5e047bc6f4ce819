/*
 * Drives the community session lifecycle around the base Java designer session. select seeds a
 * default parameter value. start first acquires a feature license, then starts a Subversion
 * manager when the CMS service is present, and only then calls the base start. stop releases the
 * license, stops that manager and calls the base stop. getLicense fills the license manager and
 * license infos fields, so getLicenseInfos returns null until start has run.
 */
package com.ralvodex.module.javadesigner.impl;

import com.ralvodex.module.javadesigner.impl.svn.JavaSubversionManager;
import com.garvato.modelio.auth.LicenseChecker;
import com.garvato.modelio.auth.LicenseError;
import com.garvato.modelio.auth.LicenseInfosBuilder;
import com.garvato.modelio.auth.LicenseManager;
import com.garvato.modelio.cms.api.ICmsServices;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.module.javadesigner.i18n.Messages;
import org.modelio.module.javadesigner.impl.JavaDesignerSession;
import org.modelio.vbasic.version.Version;

/**
 * Community edition facet of the Designer module session.
 * 
 */
public class JavaDesignerComSession extends JavaDesignerSession {

	private LicenseManager licManager;
	private ILicenseInfos licenseInfos;
	private JavaSubversionManager subversionManager = null;

	public ILicenseInfos getLicenseInfos() {
		return this.licenseInfos;
	}

	private boolean getLicense() {
		this.licManager = LicenseManager.getInstance();

		Version version = this.module.getVersion();
		final String moduleName = this.module.getName();

		// A non-zero result means the license for this module name and major/minor version was
		// refused; r is final so the dialog runnable can translate it later.
		final int r = LicenseChecker.getFeatureLicense(moduleName,
				version.getMajorVersion(), version.getMinorVersion());

		// License infos are fetched whether or not the check passed, so getLicenseInfos has data
		// even after a refused start.
		this.licenseInfos = LicenseInfosBuilder.getInfos(LicenseChecker.getFeatureInfos(moduleName,
				version.getMajorVersion(), version.getMinorVersion()));
		if (r != 0) {
			// The error dialog is queued on the SWT UI thread with asyncExec, so this method goes
			// on at once to release the license and return false instead of waiting for the user.
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {
					MessageDialog.openError(Display.getDefault().getActiveShell(),
						Messages.getString("module.start.error.title", moduleName),
						Messages.getString("module.start.error.module", moduleName,
							LicenseError.getTranslatedStatus(r)));
				}
			});

			releaseLicense();
			return false;
		}

		return true;
	}

	private void releaseLicense() {
		// stop calls this even after a refused start, when getLicense has already released the
		// manager and cleared the field.
		LicenseManager.release(this.licManager);
		this.licManager = null;
	}

	/**
	 * Constructor.
	 * @param module the module
	 */
	public JavaDesignerComSession(JavaDesignerComModule module) {
		super(module);
	}

    @Override
    public boolean select() throws ModuleException {
        // Runs on every selection and overwrites any existing value of AutoUpdateStandardMethods
        // with true before the base select runs.
        final IModuleUserConfiguration configuration = this.module.getModuleContext().getConfiguration();
        // Set default value for the parameter
        configuration.setParameterValue("AutoUpdateStandardMethods", "true");
        
        return super.select();
    }
	
	@Override
	public boolean start() throws ModuleException {
		// A refused license ends start before the CMS hookup and before the base start.
		if (!getLicense()) {
			return false;
		}

		ICmsServices cmsService = this.module.getModuleContext().getModelioServices()
		.getService(ICmsServices.class);
		if (cmsService != null) {
			this.subversionManager = new JavaSubversionManager();
			this.subversionManager.start(cmsService);
		}
		
		return super.start();
	}

	@Override
	public void stop() throws ModuleException {
		releaseLicense();
		// The manager is stopped and dropped only while the CMS service can still be looked up.
		if (subversionManager!=null) {
			ICmsServices cmsService = this.module.getModuleContext().getModelioServices()
					.getService(ICmsServices.class);
				if (cmsService != null) {
					this.subversionManager.stop(cmsService);
					this.subversionManager = null;
				}		
		}

		super.stop();
	}
}
