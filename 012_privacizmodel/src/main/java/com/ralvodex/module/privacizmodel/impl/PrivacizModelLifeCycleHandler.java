package com.ralvodex.module.privacizmodel.impl;

import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.ralvodex.module.privacizmodel.api.PrivacizModelProxyFactory;

import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;

/**
 * Life cycle manager for PrivacizModel: the start resolves the proxies' MDA types.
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
        return super.start();
    }
}
