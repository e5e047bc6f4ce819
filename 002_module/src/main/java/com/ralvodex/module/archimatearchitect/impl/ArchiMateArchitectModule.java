package com.ralvodex.module.archimatearchitect.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Main class of the module. It owns the life cycle handler and the peer module, and keeps the last
 * constructed instance for static access.
 */
public class ArchiMateArchitectModule extends AbstractJavaModule {

	private static final String MODULE_IMAGE = "/res/icon/module.png";

	/**
	 * The peer module. May be used to provide services to other modules. Cf
	 * ArchiMateArchitectPeerModule.
	 */
	private ArchiMateArchitectPeerModule peerModule = null;

	/**
	 * The module lifeCycleHandler. May be used to perform action when the module is
	 * installed or uninstalled and also perform actions when the module is selected
	 * in a modelio session.
	 */
	private ArchiMateArchitectLifeCycleHandler lifeCycleHandler = null;

	/**
	 * Null until the constructor runs. Each new construction replaces it.
	 */
	private static ArchiMateArchitectModule instance;

	/**
	 * Constructor.
	 * <p>
	 * Should never be called twice.
	 * </p>
	 * 
	 * @param moduleContext
	 *            Module context API.
	 */
	public ArchiMateArchitectModule(IModuleContext moduleContext) {
		super(moduleContext);
		// Set before the handler and peer module are built, so code they later run through
		// getInstance() finds this module.
		instance = this;
		this.lifeCycleHandler = new ArchiMateArchitectLifeCycleHandler(this);
		this.peerModule = new ArchiMateArchitectPeerModule(this, moduleContext.getPeerConfiguration());
		// Called after both collaborators exist, so init() can use them.
		this.init();
	}

	@Override
	public ArchiMateArchitectPeerModule getPeerModule() {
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
		return MODULE_IMAGE;
	}
	
	/**
	 * @return the module instance
	 */
	public static ArchiMateArchitectModule getInstance() {
		return instance;
	}
	
	/**
	 * Null if the handler has not started yet.
	 */
	public ILicenseInfos getLicenseInfos() {
		return lifeCycleHandler.getLicenseInfos();
	}

	/**
	 * @param metaclass the metaclass to return the property table.
     * @return a definition of a property table associated to the metaclass. Null if no
     *         definition was found.

	 */
	public PropertyTableDefinition getPropertyTable(MClass metaclass) {
      // A reference matches on either the short or the qualified metaclass name.
      String metaclassName = metaclass.getName();
      String metaclassQName = metaclass.getQualifiedName();

      // Find the property table to install.
      for (Profile profil : getModuleContext().getModel().getOwnedProfile()) {
          for (MetaclassReference r : profil.getOwnedReference()) {
              String refName = r.getReferencedClassName();
              if (refName.equals(metaclassName) || refName.equals(metaclassQName)) {
                  return r.getDefinedTable();
              }
          }
      }
      // No profile references this metaclass.
      return null;
  }



}
