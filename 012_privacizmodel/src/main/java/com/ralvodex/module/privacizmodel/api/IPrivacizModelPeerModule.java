package com.ralvodex.module.privacizmodel.api;

import org.modelio.api.module.IPeerModule;

/**
 * The PrivacizModel peer, as other modules see it.
 */
public interface IPrivacizModelPeerModule extends IPeerModule {
    public static final String MODULE_NAME = "PrivacizModel";
}
