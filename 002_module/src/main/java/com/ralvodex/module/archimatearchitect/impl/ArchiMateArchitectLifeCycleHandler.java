package com.ralvodex.module.archimatearchitect.impl;

import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.ralvodex.module.archimatearchitect.api.ArchiMateArchitectProxyFactory;
import com.ralvodex.module.archimatearchitect.documentations.DocumentPublisherProxy;
import com.ralvodex.module.archimatearchitect.i18n.Messages;

import java.io.File;
import java.util.Date;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;
import org.osgi.framework.Bundle;

/**
 * lifeCycleHandler for the module. May be used to perform actions when the
 * module is installed or uninstalled and also perform actions when the module
 * is selected in a modelio session.
 */
public class ArchiMateArchitectLifeCycleHandler extends DefaultModuleLifeCycleHandler {

	/**
	 * Stays null until start() runs checkLicense(), so getLicenseInfos() returns null before the
	 * first start.
	 */
	private ILicenseInfos licenseInfos;
	
	

    /**
     * @param module,
     *            module instance as delivered to the user.
     */
    public ArchiMateArchitectLifeCycleHandler(ArchiMateArchitectModule module) {
        super(module);
    }

    /**
     * The license is checked first. If it fails, the ModuleException stops start() before any
     * template is installed and before super.start() runs.
     */
    @Override
    public boolean start() throws ModuleException {
    	
    	// Checks license
    	checkLicense();

        // Resolves the profile elements that the MDA proxies use
        try {
            ArchiMateArchitectProxyFactory.initialize(module.getModuleContext().getModelingSession());
        } catch (MdaProxyException e) {
            throw new ModuleException(e.getMessage());
        }
    	
        // Only when the DocumentPublisher peer module is available
        if (module.getModuleContext().getModelioServices().getModuleService().getPeerModule(
                "DocumentPublisher") != null) {
            // Install the documentation template of the module
            DocumentPublisherProxy proxy = new DocumentPublisherProxy();
            // Only files placed directly in res/generated/doctemplates are looked at.
            // Subdirectories are not searched.
            for (File templateFile : module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve(
                    "res/generated/doctemplates/").toFile().listFiles()) {
                // Only regular files ending in ".jar" are passed to the publisher. Any other entry
                // in the folder is ignored.
                if (templateFile.isFile() && templateFile.getName().endsWith(".jar")) {
                    proxy.installTemplate(templateFile);
                }
            }
        }
        // Reached only after the license check has passed and, when DocumentPublisher is present,
        // after its templates are installed.
        return super.start();
    }

    @Override
    public void stop() throws ModuleException {
        super.stop();
    }

    /**
     * Performs specific actions when the module is installed in the modelio
     * modules directory.
     * <p>
     * Delegates to the default implementation.
     * </p>
     * 
     * @param modelioPath the modelio path.
     * @param mdaPath the mda path.
     * @return true to make modelio store the module version, false if you don't
     *         want modelio to consider that the module is installed.
     * @throws ModuleException throw this exception if some installation step
     *             fails. Modelio won't install the module.
     */
    public static boolean install(String modelioPath, String mdaPath) throws ModuleException {
        return DefaultModuleLifeCycleHandler.install(modelioPath, mdaPath);
    }

    @Override
    public boolean select() throws ModuleException {
        // Each parameter listed here is filled from the i18n resources only when its current value
        // is empty. A value the user has already set is never overwritten.
        initParameterValue("Category",
                "parameter.category.initvalue");
        initParameterValue("Status",
                "parameter.status.initvalue");
        initParameterValue("Author",
                "parameter.author.initvalue");
        initParameterValue("Version",
                "parameter.version.initvalue");
        initParameterValue("Address",
                "parameter.address.initvalue");
        initParameterValue("Copyright",
                "parameter.copyrighy.initvalue");
        initParameterValue("TOC_Depth", "parameter.toc.initvalue");

        return super.select();
    }

    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException {
        // The base upgrade runs first. The same empty parameters as in select() are then filled,
        // so an upgraded module gets the defaults too.
        super.upgrade(oldVersion, oldParameters);
        initParameterValue("Category",
                "parameter.category.initvalue");
        initParameterValue("Status",
                "parameter.status.initvalue");
        initParameterValue("Author",
                "parameter.author.initvalue");
        initParameterValue("Version",
                "parameter.version.initvalue");
        initParameterValue("Address",
                "parameter.address.initvalue");
        initParameterValue("Copyright",
                "parameter.copyrighy.initvalue");
        initParameterValue("TOC_Depth", "parameter.toc.initvalue");

    }

    @Override
    public void unselect() throws ModuleException {
        super.unselect();
    }
    
    
    /**
     * @return the license info of the module
     */
    public ILicenseInfos getLicenseInfos() {
        return licenseInfos;
    }

    
    /**
     * Sets the parameter to its i18n initial value when it is empty.
     * 
     * @param configurationParameterName the parameter ID
     * @param configurationParameterResName the key of the i18n value
     */
    private void initParameterValue(String configurationParameterName, String configurationParameterResName) {
        // Goes through the module singleton rather than the handler's own module. This relies on
        // the module constructor having set the instance.
        Map<String, String> configuration = ArchiMateArchitectModule.getInstance().getModuleContext().getPeerConfiguration().getParameters();
        // Only an exact empty string counts as empty. A parameter missing from the map (null) or
        // holding only blanks keeps its value.
        if ("".equals(configuration.get(configurationParameterName))) {
            ArchiMateArchitectModule.getInstance().getModuleContext().getPeerConfiguration().setParameterValue(configurationParameterName,
                    Messages.getString(configurationParameterResName));
        }
    }
    
    
    /**
     * Modelio is fully operational but the module is not started yet.
     * <p>
     * This method checks the module license.
     * </p>
     * @throws ModuleException
     */
    private void checkLicense() throws ModuleException {
    	
    	// Built fresh on every start. Its status is computed again on each getStatus() call, so
    	// later calls follow the bundle's current state.
    	licenseInfos = new ILicenseInfos() {
    		public String getType() {
    			return "LMX";
    		}
    		
    		@Override
    		public ILicenseInfos.Status getStatus() {
    			// Valid only when the extension bundle is active
    			Bundle b = Platform.getBundle("com.garvato.modelio.archimate.ui.ext_com");
    			// Any state other than ACTIVE, such as RESOLVED or STARTING, gives NO_LICENSE, as
    			// does a missing bundle.
    			return ( b != null && b.getState() == (int)Bundle.ACTIVE) ? Status.VALID : Status.NO_LICENSE;
    		}

    		public Date getDate() {
    			// No expiry date is given for this license type.
    			return null;
    		}
    	
    	
    	};

    	
        // License check
        ILicenseInfos.Status status = licenseInfos.getStatus();
        // TRIAL_VALID is also accepted, although this license object only ever returns VALID or
        // NO_LICENSE.
        if(!(status == ILicenseInfos.Status.VALID || status == ILicenseInfos.Status.TRIAL_VALID ))
        	throw new ModuleException(Messages.getString("module.start.error.module" , module.getName()));
		
	}
}
