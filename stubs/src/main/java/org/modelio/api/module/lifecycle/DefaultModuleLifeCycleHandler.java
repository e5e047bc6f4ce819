// Stand-in for the host's default module life cycle: every step succeeds.
package org.modelio.api.module.lifecycle;

import java.util.Map;
import org.modelio.api.module.IModule;
import org.modelio.vbasic.version.Version;

public class DefaultModuleLifeCycleHandler implements IModuleLifeCycleHandler {
    protected IModule module;

    public DefaultModuleLifeCycleHandler(IModule module) {
        this.module = module;
    }

    public static boolean install(String modelioPath, String mdaPath) throws ModuleException {
        return true;
    }

    @Override
    public boolean start() throws ModuleException {
        return true;
    }

    @Override
    public void stop() throws ModuleException {
        // nothing to do by default
    }

    @Override
    public boolean select() throws ModuleException {
        return true;
    }

    @Override
    public void unselect() throws ModuleException {
        // nothing to do by default
    }

    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException {
        // nothing to do by default
    }

    @Override
    public void configurationChanged(String parameterName, String oldValue, String newValue) {
        // nothing to do by default
    }
}
