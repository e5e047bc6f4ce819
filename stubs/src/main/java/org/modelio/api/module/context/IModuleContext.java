// Stand-in for what the host hands a module (org.modelio.host.ModuleContext carries it out).
package org.modelio.api.module.context;

import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.mda.ModuleComponent;

public interface IModuleContext {
    IModelingSession getModelingSession();

    IModelioServices getModelioServices();

    IModuleUserConfiguration getConfiguration();

    IModuleAPIConfiguration getPeerConfiguration();

    ILogService getLogService();

    ModuleComponent getModel();
}
