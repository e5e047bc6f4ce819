package com.ralvodex.module.privacizmodel.impl;

import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.privacizmodel.api.PrivacizModelProxyFactory;

import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;

/**
 * Life cycle manager for PrivacizModel: the start resolves the proxies' MDA types and installs the documentation's
 * template in DocumentPublisher.
 */
public class PrivacizModelLifeCycleHandler extends DefaultModuleLifeCycleHandler {
    /**
     * @param module Module to be managed
     */
    public PrivacizModelLifeCycleHandler(PrivacizModelModule module) {
        super(module);
    }

    @Override
    public boolean start() throws ModuleException {
        try {
            PrivacizModelProxyFactory.initialize(this.module.getModuleContext().getModelingSession());
        } catch (MdaProxyException e) {
            throw new ModuleException(e.getMessage());
        }
        // the documentation's template, when DocumentPublisher is there
        IPeerModule publisher = this.module.getModuleContext().getModelioServices().getModuleService().getPeerModule("DocumentPublisher");
        if (publisher != null) {
            ((IDocumentPublisherPeerModule) publisher).installTemplate(this.module.getModuleContext().getConfiguration().getModuleResourcesPath()
                    .resolve("res/generated/doctemplates/GDPRDocumentation.jar").toFile());
        }
        return super.start();
    }
}
