// Stand-in for the host's log: messages go to standard error.
package org.modelio.api.module.context.log;

public interface ILogService {
    void info(String message);

    void warning(String message);

    void error(String message);

    void error(Throwable error);

    default void info(Throwable error) {
        info(String.valueOf(error));
    }

    default void warning(Throwable error) {
        warning(String.valueOf(error));
    }
}
