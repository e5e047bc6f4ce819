package com.ralvodex.module.archimatearchitect.impl;

import com.ralvodex.module.archimatearchitect.api.IArchiMateArchitectPeerModule;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * Defines the module peer module. May be used to provide services to other
 * modules.
 */
public class ArchiMateArchitectPeerModule implements IArchiMateArchitectPeerModule 
{
	/**
	 * Name, description and version are read from this module on each call and are never copied.
	 */
	private ArchiMateArchitectModule module = null;
	private IModuleAPIConfiguration peerConfiguration;

	/**
	 * Constructor.
	 * 
	 * @param module
	 *            the module instance
	 * @param configuration
	 *            the peer configuration
	 */
	public ArchiMateArchitectPeerModule(ArchiMateArchitectModule module, IModuleAPIConfiguration configuration)
	{
		this.module = module;
		this.peerConfiguration = configuration;
	}

	/**
	 * Returns the peer configuration given by the module context at construction.
	 */
	public IModuleAPIConfiguration getConfiguration() {
		return this.peerConfiguration;
	}

	public String getDescription() {
		return this.module.getDescription();
	}

	public String getName() {
		return module.getName();
	}

	public Version getVersion() {
		return this.module.getVersion();
	}
	
	/**
	 * Initialize the peer module.
	 */
	void init() {
	}
}
