package com.ralvodex.module.excel.impl;

import com.ralvodex.module.excel.utils.ImageManager;

import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;

/**
 * Life cycle of the Excel exchange module: on start, the report icons are found under the module's resources.
 */
public class ExcelExchangeSession extends DefaultModuleLifeCycleHandler {

    public ExcelExchangeSession(ExcelExchangeModule module) {
        super(module);
    }

    @Override
    public boolean start() throws ModuleException {
        ImageManager.setModulePath(this.module.getModuleContext().getConfiguration().getModuleResourcesPath().toString());
        return super.start();
    }
}
