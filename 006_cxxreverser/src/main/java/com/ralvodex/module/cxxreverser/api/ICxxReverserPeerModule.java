package com.ralvodex.module.cxxreverser.api;

import org.modelio.api.module.IPeerModule;

/**
 * This interface gives access to CxxReverser module peer module functions.
 */
public interface ICxxReverserPeerModule extends IPeerModule {

}
