package com.ralvodex.module.bpmarchitect.impl;

import com.ralvodex.module.bpmarchitect.api.IBPMArchitectPeerModule;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * Use this class as a facility to publish module internals to other modules. This module implements the IBPMArchitectPeerModule
 * interface defined in the "api" package that is published to other modules.
 */
public class BPMArchitectPeerModule implements IBPMArchitectPeerModule {
  /**
   * Modules main class.
   */
  private BPMArchitectModule module = null;
  
  private IModuleAPIConfiguration peerConfiguration;

  /**
   * Public constructor.
   *
   * @param aModule the module containing this API implementation.
   * @param peerConfiguration the peer module configuration.
   */
  public BPMArchitectPeerModule(BPMArchitectModule aModule, IModuleAPIConfiguration peerConfiguration) {
    // Name, description and version are read from this module on each call, never cached here.
    this.module = aModule;
    // Kept exactly as given and returned unchanged by getConfiguration.
    this.peerConfiguration = peerConfiguration;
  }

  /**
   * Gives access to the peer module configuration.
   */
  public IModuleAPIConfiguration getConfiguration() {
      return this.peerConfiguration;
  }

  public String getDescription() {
    return this.module.getDescription();
  }

  @Override
  public String getName() {
    return this.module.getName();
  }

  public Version getVersion() {
    return this.module.getVersion();
  }



}
