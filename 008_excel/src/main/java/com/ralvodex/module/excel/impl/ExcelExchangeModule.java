package com.ralvodex.module.excel.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;

/**
 * The Excel exchange module: it exports model tables to Excel workbooks and imports them back, and gives its
 * classes the module context through {@link #getInstance()}.
 */
public class ExcelExchangeModule extends AbstractJavaModule {
    private static ExcelExchangeModule instance;

    private final ExcelExchangeSession session;

    public ExcelExchangeModule(final IModuleContext moduleContext) {
        super(moduleContext);
        ExcelExchangeModule.instance = this;
        this.session = new ExcelExchangeSession(this);
    }

    /**
     * @return the module as the host made it.
     */
    public static ExcelExchangeModule getInstance() {
        return ExcelExchangeModule.instance;
    }

    @Override
    public IModuleLifeCycleHandler getLifeCycleHandler() {
        return this.session;
    }

    /**
     * No other module calls this one.
     */
    @Override
    public IPeerModule getPeerModule() {
        return null;
    }
}
