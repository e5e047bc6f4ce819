package com.ralvodex.module.javaarchitect.impl;

import org.modelio.api.module.context.log.ILogService;

/**
 * The module's log: what the generators and reversers report goes to the host's log service.
 */
public class Logger {
    private final ILogService logService;

    public Logger(ILogService logService) {
        this.logService = logService;
    }

    public void info(String message) {
        this.logService.info(message);
    }

    public void warning(Throwable error) {
        this.logService.warning(error);
    }

    public void error(Throwable error) {
        this.logService.error(error);
    }

    public void error(String message) {
        this.logService.error(message);
    }
}
