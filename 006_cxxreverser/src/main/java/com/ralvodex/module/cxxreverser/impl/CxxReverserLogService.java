package com.ralvodex.module.cxxreverser.impl;

import org.modelio.api.log.ILogService;

/**
 * Log servive of the C++ Reverser module. Handle the messages for the user.
 */
public class CxxReverserLogService {
    private ILogService logService;
    private CxxReverserModule module;

    /**
     * Constructor
     * @param logService the log service of Modelio
     */
    public CxxReverserLogService(final ILogService logService, final CxxReverserModule module) {
        this.logService = logService;
        this.module = module;
    }

    /**
     * Every call passes the owning module along, so Modelio attributes each message to this
     * module.
     */
    public void info(String msg) {
        logService.info(this.module, msg);
    }

    public void warning(String msg) {
        logService.warning(this.module, msg);
    }

    public void error(String msg) {
        logService.error(this.module, msg);
    }

    public void info(Throwable t) {
        logService.info(this.module, t);
    }

    public void warning(Throwable t) {
        logService.warning(this.module, t);
    }

    public void error(Throwable t) {
        logService.error(this.module, t);
    }
}
