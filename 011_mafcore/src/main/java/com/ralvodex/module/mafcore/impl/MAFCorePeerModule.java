/*
 * Peer object offered to other modules: it returns the API configuration received at construction
 * and forwards description, name and version queries to the owning MAFCoreModule, so those values
 * always come from the module itself.
 */
package com.ralvodex.module.mafcore.impl;

import com.ralvodex.module.mafcore.api.IMAFCorePeerModule;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

public class MAFCorePeerModule implements IMAFCorePeerModule{
	private MAFCoreModule module;
	private IModuleAPIConfiguration peerConfiguration;
	
	public MAFCorePeerModule(MAFCoreModule module, IModuleAPIConfiguration peerConfiguration) {
		this.module = module;
		this.peerConfiguration=peerConfiguration;
    }

	@Override
	public IModuleAPIConfiguration getConfiguration() {
		return this.peerConfiguration;
	}

	public String getDescription() {
		return module.getDescription();
	}

	@Override
	public String getName() {
		return module.getName();
	}

	public Version getVersion() {
		return module.getVersion();
	}
}
