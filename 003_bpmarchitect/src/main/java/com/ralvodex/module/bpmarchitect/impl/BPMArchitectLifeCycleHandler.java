/*
 * Wraps the module's start and stop around a license checkout. start first checks out the "-EE"
 * feature for the module's name and major and minor version and keeps its feature infos. Then,
 * when a document publisher is present, it installs each .jar template from the module's generated
 * doctemplates resources before the default start runs. stop releases the same feature before the
 * default stop, and the other hooks only delegate.
 */
package com.ralvodex.module.bpmarchitect.impl;

import com.ralvodex.module.bpmarchitect.i18n.Messages;
import com.ralvodex.module.bpmarchitect.impl.doc.DocumentPublisherProxy;
import com.garvato.modelio.api.license.LmxLicenseInfos;
import com.garvato.modelio.platform.license.services.service.ILicenseService;
import com.xformation.lmx.LMX_STATUS;

import java.io.File;
import java.util.Map;

import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

/**
 * Life cycle manager for BPMArchitect
 */
public class BPMArchitectLifeCycleHandler extends DefaultModuleLifeCycleHandler {

	/**
	 * Filled by checkLicense on each start, even when the checkout fails; it stays null until
	 * start has run.
	 */
	private ILicenseInfos licenseInfos;
	
  /**
   *
   * @param module Module to be managed
   */
  public BPMArchitectLifeCycleHandler(BPMArchitectModule module) {
    super(module);
  }
  
  public ILicenseInfos getLicenseInfos () {
	  return this.licenseInfos;
  }
  
  @Override
  public boolean start() throws ModuleException {
	  
	  // The license check comes first, so a failed checkout throws before any template is
	  // installed and before super.start is reached.
	  checkLicense();
	  
    if (DocumentPublisherProxy.hasDocumentPublisher()) {
      final String suffix = ".jar";
      final DocumentPublisherProxy proxy = new DocumentPublisherProxy();
      // Load BPMArchitect doc templates
      for (final File template : this.module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates/").toFile().listFiles()) {
        // Only regular files whose names end in ".jar" are installed; subdirectories and other
        // files in the folder are skipped.
        if (template.isFile() && template.getName().endsWith(suffix)) {
          proxy.installTemplate(template);
        }
      }
    }

    return super.start();
  }

  @Override
  public void stop() throws ModuleException {
	  // The release uses the same name plus "-EE" key as the checkout, and it is done before the
	  // default stop.
	  releaseLicense();
    super.stop();
  }
  
  /**
   * Perform the module installation.
   *
   * @param modelioPath
   * @param mdaPath
   * @return true if successful
   * @throws ModuleException
   */
  public static boolean install(final String modelioPath, final String mdaPath) throws ModuleException {

    return DefaultModuleLifeCycleHandler.install(modelioPath, mdaPath);
  }

  @Override
  public boolean select() throws ModuleException {
    return super.select();
  }

  @Override
  public void upgrade(final Version oldVersion, final Map<String,String> oldParameters) throws ModuleException {
    super.upgrade(oldVersion, oldParameters);
  }

  @Override
  public void unselect() throws ModuleException {
    super.unselect();
  }

  private void checkLicense() throws ModuleException {
      final Version version = module.getVersion();
      final String moduleName = module.getName();
      final ILicenseService licenseService = (ILicenseService)module.getModuleContext().getModelioServices().getService(ILicenseService.class);
      // The feature name is the module name with "-EE" appended, so a module named "BPMArchitect"
      // checks out "BPMArchitect-EE".
      final LMX_STATUS r = licenseService.checkout(moduleName+"-EE", version.getMajorVersion(), version.getMinorVersion());
      licenseInfos = new LmxLicenseInfos(licenseService.getFeatureInfos(moduleName+"-EE", version.getMajorVersion(), version.getMinorVersion()));
      // On any status other than success, the feature is released before the ModuleException is
      // thrown, so a failed start leaves no checkout held.
      if (r != LMX_STATUS.LMX_SUCCESS) {
    	  releaseLicense();
          throw new ModuleException(Messages.getString("module.start.error.module", module.getName()));
      }
  }

  private void releaseLicense() {
	  final ILicenseService licenseService = (ILicenseService)module.getModuleContext().getModelioServices().getService(ILicenseService.class);
	  licenseService.release(module.getName()+"-EE");
	  
  }
}
