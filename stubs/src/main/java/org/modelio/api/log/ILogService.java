// Stand-in for the host's older log service, whose messages name the module that sends them.
package org.modelio.api.log;

import org.modelio.api.module.IModule;

public interface ILogService {
    void info(IModule module, String message);

    void warning(IModule module, String message);

    void error(IModule module, String message);

    void info(IModule module, Throwable error);

    void warning(IModule module, Throwable error);

    void error(IModule module, Throwable error);
}
