/*
 * Gives the publishing core one static log that forwards each info, warning and error call,
 * including a Throwable, to the module's log service.
 */
package com.ralvodex.module.documentpublisher.core.i18n;

import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import org.modelio.api.module.context.log.ILogService;

/**
 * The log of the publishing core: the module's log.
 */
public final class Nodes {
    /** Writes to the log of the module. */
    public static final ILogService LOG = new ILogService() {
        @Override
        public void info(String message) {
            // The module and its log service are fetched anew on every call rather than cached in
            // LOG.
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().info(message);
        }

        @Override
        public void warning(String message) {
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().warning(message);
        }

        @Override
        public void error(String message) {
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(message);
        }

        @Override
        public void error(Throwable error) {
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(error);
        }
    };

    /**
     * Private, since the class only holds LOG and is never instantiated.
     */
    private Nodes() {
    }
}
