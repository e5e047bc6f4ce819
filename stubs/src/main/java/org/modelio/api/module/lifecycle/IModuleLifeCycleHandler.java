// Stand-in for the host's module life cycle, driven by the host's start.
package org.modelio.api.module.lifecycle;

import java.util.Map;
import org.modelio.vbasic.version.Version;

public interface IModuleLifeCycleHandler {
    boolean start() throws ModuleException;

    void stop() throws ModuleException;

    boolean select() throws ModuleException;

    void unselect() throws ModuleException;

    void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException;

    /** A module parameter was changed by the user (the host's parameter panel). */
    default void configurationChanged(String parameterName, String oldValue, String newValue) {
        // nothing to do by default
    }
}
